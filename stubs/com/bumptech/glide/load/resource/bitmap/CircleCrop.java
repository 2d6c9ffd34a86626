/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): crops a bitmap to the circle in its centre (CircleCrop).
 */
package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.Transformation;

import android.content.Context;
import android.graphics.Bitmap;

public class CircleCrop implements Transformation<Bitmap> {

    @Override
    public Bitmap transform(Context context, Bitmap source, int outWidth, int outHeight) {
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = new CenterCrop().transform(context, source, side, side);
        return RoundedCorners.clip(square, side / 2f);
    }

    @Override
    public String toString() {
        return "CircleCrop";
    }
}
