/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): the
 * options a request carries (BaseRequestOptions). Each call changes these options and returns them.
 */
package com.bumptech.glide.request;

import OooOoO0.o000OOo0_2;
import OooOoO0.o00O0000_2;
import OooOoO0.o00O000o_2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.OooOOO_2;
import com.bumptech.glide.load.resource.bitmap.OooOo00_2;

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
    protected List<o00O000o_2<Bitmap>> transformations = new ArrayList<>();
    protected int overrideWidth = -1;
    protected int overrideHeight = -1;
    protected float sizeMultiplier = 1f;
    protected Priority priority = Priority.NORMAL;
    protected DiskCacheStrategy diskCacheStrategy;
    protected DecodeFormat format;
    protected DownsampleStrategy downsample;
    protected Class<?> decodeClass;
    protected o000OOo0_2 signature;
    protected boolean skipMemoryCache;
    protected boolean useAnimationPool;
    protected boolean dontAnimate;
    protected Map<o00O0000_2<?>, Object> options = new HashMap<>();

    protected final T self() {
        return (T) this;
    }

    /** Skip the memory cache. */
    public T ooOO(boolean skip) {
        skipMemoryCache = skip;
        return self();
    }

    public T override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return self();
    }

    /** Centre crop. */
    public T OoooO00() {
        return Oooooo0(new OooOOO_2());
    }

    /** No transformation. */
    public T OoooO0() {
        transformations.clear();
        return self();
    }

    /** Circle crop. */
    public T OoooO0O() {
        return Oooooo0(new OooOo00_2());
    }

    /** Placeholder drawable, shown while loading. */
    public T OoooOOo(Drawable drawable) {
        placeholderDrawable = drawable;
        return self();
    }

    public T placeholder(Drawable drawable) {
        return OoooOOo(drawable);
    }

    /** Placeholder resource. */
    public T OoooOOO(int resourceId) {
        placeholderId = resourceId;
        return self();
    }

    /** Error drawable, shown when loading fails. */
    public T oo0o0Oo(Drawable drawable) {
        errorDrawable = drawable;
        return self();
    }

    /** Error resource. */
    public T OooOO0o(int resourceId) {
        errorId = resourceId;
        return self();
    }

    public T priority(Priority priority) {
        this.priority = priority;
        return self();
    }

    public <Y> T set(o00O0000_2<Y> option, Y value) {
        options.put(option, value);
        return self();
    }

    /** Signature: part of the cache key. */
    public T OooooO0(o000OOo0_2 key) {
        signature = key;
        return self();
    }

    public T OooooOo(boolean useAnimationPool) {
        this.useAnimationPool = useAnimationPool;
        return self();
    }

    /** The one bitmap transformation. */
    public T Oooooo0(o00O000o_2<Bitmap> transformation) {
        transformations = new ArrayList<>(Arrays.asList(transformation));
        return self();
    }

    /** Bitmap transformations applied in order. */
    public T o0OoOo0(o00O000o_2<Bitmap>... list) {
        transformations = new ArrayList<>(Arrays.asList(list));
        return self();
    }

    public T sizeMultiplier(float multiplier) {
        sizeMultiplier = multiplier;
        return self();
    }

    /** Show the image without its transition. */
    public T OooO0O0() {
        dontAnimate = true;
        return self();
    }

    /** Lock: no effect in this stand-in. */
    public T Oooo() {
        return self();
    }

    /** Auto-clone: no effect in this stand-in. */
    public T OooO0Oo() {
        return self();
    }

    /** Hardware bitmaps: none in this stand-in. */
    public T OooOO0() {
        return self();
    }

    /** Optional centre crop: no effect in this stand-in. */
    public T OooO0oO() {
        return self();
    }

    /** Optional fit: no effect in this stand-in. */
    public T OooO0OO() {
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
