/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): crops a bitmap to the circle in its centre (CircleCrop).
 */
package com.bumptech.glide.load.resource.bitmap;

import OooOoO0.o00O000o_2;

import android.content.Context;
import android.graphics.Bitmap;

public class OooOo00_2 implements o00O000o_2<Bitmap> {

    @Override
    public Bitmap transform(Context context, Bitmap source, int outWidth, int outHeight) {
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = new OooOOO_2().transform(context, source, side, side);
        return o0ooOOo_2.clip(square, side / 2f);
    }

    @Override
    public String toString() {
        return "CircleCrop";
    }
}
