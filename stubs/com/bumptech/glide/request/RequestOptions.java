/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): a set of
 * request options to apply (RequestOptions).
 */
package com.bumptech.glide.request;

import OooOoO0.o00O000o_2;

import android.graphics.Bitmap;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {

    public static RequestOptions bitmapTransform(o00O000o_2<Bitmap> transformation) {
        return new RequestOptions().Oooooo0(transformation);
    }
}
