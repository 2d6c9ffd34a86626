package app.glide;

import Oooo0oO.o000000_2;
import Oooo0oO.oo0o0Oo_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载请求
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide,
                         @NonNull oo0o0Oo_2 treeNode,
                         @NonNull o000000_2 lifecycle,
                         @NonNull Context context) {
        super(glide, treeNode, lifecycle, context);
    }

    @Override
    protected void OooOoO0(@NonNull RequestOptions toAdd) {
        if (toAdd instanceof GlideRequestOptions) {
            super.OooOoO0(toAdd);
        } else {
            super.OooOoO0(new GlideRequestOptions().apply(toAdd));
        }
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(this.OooO0OO, this, resourceClass, this.OooO0Oo);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Bitmap> OooO0o() {
        return (GlideRequestBuilder<Bitmap>) super.OooO0o();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> OooOO0O() {
        return (GlideRequestBuilder<Drawable>) super.OooOO0O();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadFromDrawable(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(
            @Nullable @DrawableRes @RawRes Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadFromObject(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }
}
