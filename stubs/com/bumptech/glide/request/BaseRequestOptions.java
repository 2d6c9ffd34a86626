/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): the
 * options a request carries (BaseRequestOptions). Each call changes these options and returns them.
 */
package com.bumptech.glide.request;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {

    protected Drawable placeholderDrawable;
    protected int placeholderId;
    protected Drawable errorDrawable;
    protected int errorId;
    protected List<Transformation<Bitmap>> transformations = new ArrayList<>();
    protected int overrideWidth = -1;
    protected int overrideHeight = -1;
    protected float sizeMultiplier = 1f;
    protected Priority priority = Priority.NORMAL;
    protected DiskCacheStrategy diskCacheStrategy;
    protected DecodeFormat format;
    protected DownsampleStrategy downsample;
    protected Class<?> decodeClass;
    protected Key signature;
    protected boolean skipMemoryCache;
    protected boolean useAnimationPool;
    protected boolean dontAnimate;
    protected Map<Option<?>, Object> options = new HashMap<>();

    protected final T self() {
        return (T) this;
    }

    /** Skip the memory cache. */
    public T skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return self();
    }

    public T override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return self();
    }

    /** Centre crop. */
    public T centerCrop() {
        return transform(new CenterCrop());
    }

    /** No transformation. */
    public T dontTransform() {
        transformations.clear();
        return self();
    }

    /** Circle crop. */
    public T circleCrop() {
        return transform(new CircleCrop());
    }

    /** Placeholder drawable, shown while loading. */
    public T placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        return self();
    }

    /** Placeholder resource. */
    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        return self();
    }

    /** Error drawable, shown when loading fails. */
    public T error(Drawable drawable) {
        errorDrawable = drawable;
        return self();
    }

    /** Error resource. */
    public T error(int resourceId) {
        errorId = resourceId;
        return self();
    }

    public T priority(Priority priority) {
        this.priority = priority;
        return self();
    }

    public <Y> T set(Option<Y> option, Y value) {
        options.put(option, value);
        return self();
    }

    /** Signature: part of the cache key. */
    public T signature(Key key) {
        signature = key;
        return self();
    }

    public T useAnimationPool(boolean useAnimationPool) {
        this.useAnimationPool = useAnimationPool;
        return self();
    }

    /** The one bitmap transformation. */
    public T transform(Transformation<Bitmap> transformation) {
        transformations = new ArrayList<>(Arrays.asList(transformation));
        return self();
    }

    /** Bitmap transformations applied in order. */
    public T transform(Transformation<Bitmap>... list) {
        transformations = new ArrayList<>(Arrays.asList(list));
        return self();
    }

    public T sizeMultiplier(float multiplier) {
        sizeMultiplier = multiplier;
        return self();
    }

    /** Show the image without its transition. */
    public T dontAnimate() {
        dontAnimate = true;
        return self();
    }

    /** Lock: no effect in this stand-in. */
    public T lock() {
        return self();
    }

    /** Auto-clone: no effect in this stand-in. */
    public T autoClone() {
        return self();
    }

    /** Hardware bitmaps: none in this stand-in. */
    public T disallowHardwareConfig() {
        return self();
    }

    /** Optional centre crop: no effect in this stand-in. */
    public T optionalCenterCrop() {
        return self();
    }

    /** Optional fit: no effect in this stand-in. */
    public T optionalFitCenter() {
        return self();
    }

    public T format(DecodeFormat format) {
        this.format = format;
        return self();
    }

    public T downsample(DownsampleStrategy strategy) {
        downsample = strategy;
        return self();
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return self();
    }

    public T decode(Class<?> resourceClass) {
        decodeClass = resourceClass;
        return self();
    }

    /** Takes every option the other set. */
    public T apply(BaseRequestOptions<?> other) {
        if (other.placeholderDrawable != null) placeholderDrawable = other.placeholderDrawable;
        if (other.placeholderId != 0) placeholderId = other.placeholderId;
        if (other.errorDrawable != null) errorDrawable = other.errorDrawable;
        if (other.errorId != 0) errorId = other.errorId;
        if (!other.transformations.isEmpty()) transformations = new ArrayList<>(other.transformations);
        if (other.overrideWidth > 0) override(other.overrideWidth, other.overrideHeight);
        if (other.sizeMultiplier != 1f) sizeMultiplier = other.sizeMultiplier;
        if (other.priority != Priority.NORMAL) priority = other.priority;
        if (other.diskCacheStrategy != null) diskCacheStrategy = other.diskCacheStrategy;
        if (other.format != null) format = other.format;
        if (other.downsample != null) downsample = other.downsample;
        if (other.decodeClass != null) decodeClass = other.decodeClass;
        if (other.signature != null) signature = other.signature;
        skipMemoryCache |= other.skipMemoryCache;
        useAnimationPool |= other.useAnimationPool;
        dontAnimate |= other.dontAnimate;
        options.putAll(other.options);
        return self();
    }

    @Override
    public T clone() {
        try {
            BaseRequestOptions<T> copy = (BaseRequestOptions<T>) super.clone();
            copy.transformations = new ArrayList<>(transformations);
            copy.options = new HashMap<>(options);
            return (T) copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
