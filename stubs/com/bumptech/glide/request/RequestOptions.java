/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): a set of
 * request options to apply (RequestOptions).
 */
package com.bumptech.glide.request;

import com.bumptech.glide.load.Transformation;

import android.graphics.Bitmap;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {

    public static RequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        return new RequestOptions().transform(transformation);
    }
}
