/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): drawable transition options; withCrossFade() is the cross-fade (DrawableTransitionOptions).
 */
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;

public final class DrawableTransitionOptions extends TransitionOptions<DrawableTransitionOptions, Drawable> {

    /** Fades the image in over 300 ms. */
    public static DrawableTransitionOptions withCrossFade() {
        DrawableTransitionOptions options = new DrawableTransitionOptions();
        options.transition = (current, view) -> {
            view.setImageDrawable(current);
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300);
            return true;
        };
        return options;
    }
}
