/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): a cache key part (Key), such as a signature.
 */
package com.bumptech.glide.load;

public interface Key {
}
