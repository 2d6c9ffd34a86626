/*
 * RequestOptions subclass whose setters return GlideRequestOptions, so option chains keep the
 * subtype. Each override delegates to RequestOptions and casts the result, which holds because the
 * superclass returns this object or, after autoClone, a clone of it. GlideRequests converts any
 * other RequestOptions into this type by applying it to a fresh instance before storing it.
 */
package app.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载RequestOptions
 */
public final class GlideRequestOptions extends RequestOptions {

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions skipMemoryCache(boolean skip) {
        // With skip set to true, results bypass the memory cache but may still use the disk cache.
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions override(int width, int height) {
        // Width and height in pixels to decode to, overriding the view's measured size.
        return (GlideRequestOptions) super.override(width, height);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions placeholder(@DrawableRes  int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions priority( @NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @CheckResult
    @Override
    @NonNull
    public <Y> GlideRequestOptions set( @NonNull Option<Y> option, @NonNull Y value) {
        // Stores a typed option value; a later set with the same option replaces the earlier
        // value.
        return (GlideRequestOptions) super.set(option, value);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions signature( @NonNull Key signature) {
        // The signature becomes part of the cache key, so changing it makes earlier cached results
        // miss.
        return (GlideRequestOptions) super.signature(signature);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions useAnimationPool(boolean useAnimationPool) {
        return (GlideRequestOptions) super.useAnimationPool(useAnimationPool);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions transform( @NonNull Transformation<Bitmap> transformation) {
        // Sets a single bitmap transformation that is applied after decoding.
        return (GlideRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    public GlideRequestOptions lock() {
        // Locks the options against further change; a later setter throws unless autoClone was
        // called, in which case the setter works on a clone.
        return (GlideRequestOptions) super.lock();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions autoClone() {
        // Makes later setters on locked options work on and return a copy, so the casts here must
        // also hold for clones.
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    @NonNull
    public GlideRequestOptions dontAnimate() {
        // Sets GifOptions.DISABLE_ANIMATION to true, so GIFs show without animating; ImageLoader
        // sets the same option to false.
        return (GlideRequestOptions) super.dontAnimate();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions format( @NonNull DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions downsample( @NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions diskCacheStrategy( @NonNull DiskCacheStrategy strategy) {
        // Chooses a DiskCacheStrategy, e.g. DATA, which preloadUrl uses and which keeps only the
        // source bytes.
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions disallowHardwareConfig() {
        // Keeps decoded bitmaps out of hardware memory so their pixels stay readable.
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @CheckResult
    @Override
    public GlideRequestOptions clone() {
        // Independent copy; the cast holds because the clone keeps this class.
        return (GlideRequestOptions) super.clone();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions decode( @NonNull Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Merges the given options in; values they set win over this object's, transformations
        // included.
        return (GlideRequestOptions) super.apply(options);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions error(@DrawableRes int placeholderId) {
        // Resource id shown when the load fails.
        return (GlideRequestOptions) super.error(placeholderId);
    }
}
