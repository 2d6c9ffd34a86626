/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): a holder of a loaded drawable resource (DrawableResource).
 */
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

public abstract class DrawableResource<T extends Drawable> {

    protected final T drawable;

    public DrawableResource(T drawable) {
        this.drawable = drawable;
    }

    public T get() {
        return drawable;
    }

    /** The resource's class. */
    public abstract Class<T> getResourceClass();

    public abstract int getSize();

    /** Releases the resource. */
    public abstract void recycle();

    public void initialize() {
    }
}
