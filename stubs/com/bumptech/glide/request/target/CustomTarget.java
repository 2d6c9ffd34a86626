/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): where a
 * request delivers (CustomTarget). Its callbacks run on the main thread.
 */
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Drawable;

public abstract class CustomTarget<Z> {

    /** The wanted size; -1 when the target has none. */
    public int getWidth() {
        return -1;
    }

    public int getHeight() {
        return -1;
    }

    public void onLoadStarted(Drawable placeholder) {
    }

    /** Loading failed. */
    public void onLoadFailed(Drawable errorDrawable) {
    }

    public abstract void onResourceReady(Z resource, Transition<? super Z> transition);

    /** The target was cleared. */
    public abstract void onLoadCleared(Drawable placeholder);
}
