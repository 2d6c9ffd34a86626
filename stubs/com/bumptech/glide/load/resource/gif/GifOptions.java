/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): the options that GIF decoding reads.
 */
package com.bumptech.glide.load.resource.gif;

import com.bumptech.glide.load.Option;

public final class GifOptions {

    /** Whether GIF animation is off; true shows the first frame only. */
    public static final Option<Boolean> DISABLE_ANIMATION = new Option<>("gif.disable_animation");
}
