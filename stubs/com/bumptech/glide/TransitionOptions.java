/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): how a
 * loaded resource appears (TransitionOptions).
 */
package com.bumptech.glide;

import com.bumptech.glide.request.transition.Transition;

public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType> {

    protected Transition<? super TranscodeType> transition;

    public Transition<? super TranscodeType> getTransition() {
        return transition;
    }
}
