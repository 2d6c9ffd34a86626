/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): how a resource appears in its view (Transition).
 */
package com.bumptech.glide.request.transition;

import android.widget.ImageView;

public interface Transition<R> {

    /** Shows the resource in the view; false when the view should just be set. */
    boolean transition(R current, ImageView view);
}
