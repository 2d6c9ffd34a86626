/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): how far
 * a large image is sampled down when decoded.
 */
package com.bumptech.glide.load.resource.bitmap;

public final class DownsampleStrategy {

    /** Decode every 2^n-th pixel. */
    public final int sampleSize;

    public DownsampleStrategy(int sampleSize) {
        this.sampleSize = sampleSize;
    }
}
