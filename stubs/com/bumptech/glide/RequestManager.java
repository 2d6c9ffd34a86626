/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): starts
 * requests for one context with its default options (RequestManager).
 */
package com.bumptech.glide;

import Oooo0oO.o000000_2;
import Oooo0oO.oo0o0Oo_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

public class RequestManager {

    protected final Glide OooO0OO;

    protected final Context OooO0Oo;

    private RequestOptions requestOptions;

    public RequestManager(Glide glide, oo0o0Oo_2 treeNode, o000000_2 lifecycle, Context context) {
        OooO0OO = glide;
        OooO0Oo = context;
        OooOoO0(new RequestOptions());
    }

    /** Sets the options every request of this manager starts from. */
    protected void OooOoO0(RequestOptions toAdd) {
        requestOptions = toAdd.clone();
    }

    RequestOptions getDefaultRequestOptions() {
        return requestOptions;
    }

    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new RequestBuilder<>(OooO0OO, this, resourceClass, OooO0Oo);
    }

    /** As bitmap. */
    public RequestBuilder<Bitmap> OooO0o() {
        return as(Bitmap.class);
    }

    /** As drawable. */
    public RequestBuilder<Drawable> OooOO0O() {
        return as(Drawable.class);
    }

    public RequestBuilder<Drawable> load(String string) {
        return OooOO0O().load(string);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return OooOO0O().load(resourceId);
    }

    public RequestBuilder<Drawable> load(Drawable drawable) {
        return OooOO0O().o000OOo(drawable);
    }

    public RequestBuilder<Drawable> load(Object model) {
        return OooOO0O().o000OOo(model);
    }
}
