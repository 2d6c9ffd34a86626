/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): a transformation of a decoded resource (Transformation).
 */
package com.bumptech.glide.load;

import android.content.Context;

public interface Transformation<T> {

    /** The transformed resource for a wanted size (the resource's own size when none is known). */
    T transform(Context context, T resource, int outWidth, int outHeight);
}
