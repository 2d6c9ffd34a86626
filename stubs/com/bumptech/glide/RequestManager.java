/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): starts
 * requests for one context with its default options (RequestManager).
 */
package com.bumptech.glide;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

public class RequestManager {

    protected final Glide glide;

    protected final Context context;

    private RequestOptions requestOptions;

    public RequestManager(Glide glide, RequestManagerTreeNode treeNode, Lifecycle lifecycle, Context context) {
        this.glide = glide;
        this.context = context;
        setRequestOptions(new RequestOptions());
    }

    /** Sets the options every request of this manager starts from. */
    protected void setRequestOptions(RequestOptions toAdd) {
        requestOptions = toAdd.clone();
    }

    RequestOptions getDefaultRequestOptions() {
        return requestOptions;
    }

    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new RequestBuilder<>(glide, this, resourceClass, context);
    }

    /** As bitmap. */
    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    /** As drawable. */
    public RequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    public RequestBuilder<Drawable> load(String string) {
        return asDrawable().load(string);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return asDrawable().load(resourceId);
    }

    public RequestBuilder<Drawable> load(Drawable drawable) {
        return asDrawable().load(drawable);
    }

    public RequestBuilder<Drawable> load(Object model) {
        return asDrawable().load(model);
    }
}
