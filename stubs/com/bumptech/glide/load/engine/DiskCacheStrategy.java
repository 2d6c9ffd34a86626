/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): what a
 * request keeps. This stand-in keeps fetched data in memory, by URL, when a strategy is asked.
 */
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {

    /** Keep the fetched data. */
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy();
}
