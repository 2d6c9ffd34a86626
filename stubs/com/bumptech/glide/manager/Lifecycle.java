/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): the lifecycle a request manager follows (Lifecycle).
 */
package com.bumptech.glide.manager;

public interface Lifecycle {
}
