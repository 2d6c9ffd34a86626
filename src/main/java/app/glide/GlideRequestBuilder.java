package app.glide;

import OooOoO0.o000OOo0_2;
import OooOoO0.o00O0000_2;
import OooOoO0.o00O000o_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Narrows each chained call's return type so a chain keeps GlideRequestBuilder. Every override
 * only casts the parent's result, so the casts hold only while the parent returns an object of
 * this class.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private; instances come from GlideRequests.as.
     */
    GlideRequestBuilder(@NonNull Glide glide,
             @NonNull RequestManager requestManager,
             @NonNull Class<TranscodeType> transcodeClass,
             @NonNull Context context){
        super(glide,requestManager,transcodeClass,context);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> o00O0O(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.o00O0O(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> apply( @NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.apply((BaseRequestOptions<?>) requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> OooO0OO() {
        return (GlideRequestBuilder<TranscodeType>) super.OooO0OO();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> decode( @NonNull Class<?> downsampleClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(downsampleClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy( @NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> OoooO00() {
        return (GlideRequestBuilder<TranscodeType>) super.OoooO00();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable @DrawableRes @RawRes  Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> OooOO0o(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.OooOO0o(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> o000OOo(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.o000OOo(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> OoooO0O() {
        return (GlideRequestBuilder<TranscodeType>) super.OoooO0O();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> OoooO0() {
        return (GlideRequestBuilder<TranscodeType>) super.OoooO0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> OoooOOO(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.OoooOOO(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> priority( @NonNull Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> OoooOOo(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.OoooOOo(drawable);
    }

    /**
     * The generic Y ties the value's type to the option's type.
     */
    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestBuilder<TranscodeType> set( @NonNull o00O0000_2<Y> option,  @NonNull Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> Oooooo0( @NonNull o00O000o_2<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.Oooooo0((o00O000o_2<Bitmap>) transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> OooooO0( @NonNull o000OOo0_2 strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.OooooO0(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> OooooOo(boolean useAnimationPool) {
        return (GlideRequestBuilder<TranscodeType>) super.OooooOo(useAnimationPool);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> oo0o0Oo(@Nullable Drawable errorPlaceholder) {
        return (GlideRequestBuilder<TranscodeType>) super.oo0o0Oo(errorPlaceholder);
    }

    /**
     * Not an override. Despite its name, it forwards bitmap transformations to o0OoOo0 as given,
     * not transition options.
     */
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> transitions(@NonNull o00O000o_2<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.o0OoOo0(transformations);
    }

    /**
     * Not an override; it wraps transition so the chain keeps this class.
     */
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withTransition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> ooOO(boolean retain) {
        return (GlideRequestBuilder<TranscodeType>) super.ooOO(retain);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> o0OO00O(@Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.o0OO00O(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }
}
