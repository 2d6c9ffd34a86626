/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): how a
 * loaded resource appears (TransitionOptions).
 */
package com.bumptech.glide;

import OoooO0.o0ooOOo_2;

public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType> {

    protected o0ooOOo_2<? super TranscodeType> transition;

    public o0ooOOo_2<? super TranscodeType> getTransition() {
        return transition;
    }
}
