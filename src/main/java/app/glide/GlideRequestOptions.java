package app.glide;

import OooOoO0.o000OOo0_2;
import OooOoO0.o00O0000_2;
import OooOoO0.o00O000o_2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载RequestOptions
 */
public final class GlideRequestOptions extends RequestOptions {

    /**
     * Each override only casts the parent's result so option chains keep GlideRequestOptions. The
     * casts need the parent to return an object of this class.
     */
    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions ooOO(boolean flag) {
        return (GlideRequestOptions) super.ooOO(flag);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions OoooO00() {
        return (GlideRequestOptions) super.OoooO00();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions OoooO0() {
        return (GlideRequestOptions) super.OoooO0();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions OoooO0O() {
        return (GlideRequestOptions) super.OoooO0O();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions OoooOOo(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.OoooOOo(drawable);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions OoooOOO(@DrawableRes  int resourceId) {
        return (GlideRequestOptions) super.OoooOOO(resourceId);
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
    public <Y> GlideRequestOptions set( @NonNull o00O0000_2<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions OooooO0( @NonNull o000OOo0_2 strategy) {
        return (GlideRequestOptions) super.OooooO0(strategy);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions OooooOo(boolean useAnimationPool) {
        return (GlideRequestOptions) super.OooooOo(useAnimationPool);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions Oooooo0( @NonNull o00O000o_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.Oooooo0(transformation);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    public GlideRequestOptions Oooo() {
        return (GlideRequestOptions) super.Oooo();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions OooO0Oo() {
        return (GlideRequestOptions) super.OooO0Oo();
    }

    @Override
    @NonNull
    public GlideRequestOptions OooO0O0() {
        return (GlideRequestOptions) super.OooO0O0();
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
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions OooOO0() {
        return (GlideRequestOptions) super.OooOO0();
    }

    @CheckResult
    @Override
    public GlideRequestOptions clone() {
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
    public GlideRequestOptions OooO0oO() {
        return (GlideRequestOptions) super.OooO0oO();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions OooOO0o(@DrawableRes int placeholderId) {
        return (GlideRequestOptions) super.OooOO0o(placeholderId);
    }
}
