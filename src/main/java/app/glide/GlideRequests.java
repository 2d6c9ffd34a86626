/*
 * RequestManager subclass that hands out GlideRequestBuilder instances and stores its options as
 * GlideRequestOptions. The superclass builds its typed requests through as, so overriding that one
 * method makes asBitmap, asDrawable and the load overloads return the subtype, which their casts
 * depend on.
 */
package app.glide;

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
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载请求
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide,
                         @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode,
                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toAdd) {
        // Options of another RequestOptions type are copied onto a fresh GlideRequestOptions
        // through apply, so the stored options always carry this type.
        if (toAdd instanceof GlideRequestOptions) {
            super.setRequestOptions(toAdd);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(toAdd));
        }
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Creates builders with this manager's Glide and context, so their requests follow this
        // manager's lifecycle.
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        // The superclass routes this call through asDrawable, so the result is a Drawable builder
        // for the string model.
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadFromDrawable(@Nullable Drawable drawable) {
        // Named apart from load so that a Drawable model takes this path explicitly; it still
        // calls the superclass load(Drawable).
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
        // Generic model path for anything the typed overloads do not cover.
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }
}
