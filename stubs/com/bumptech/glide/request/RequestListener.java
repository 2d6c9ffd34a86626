/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): hears of
 * a request's end; returning true means it handled the target itself.
 */
package com.bumptech.glide.request;

public interface RequestListener<R> {

    boolean onLoadFailed(Exception e, Object model);

    boolean onResourceReady(R resource, Object model);
}
