/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): scales a bitmap to fill the wanted size and crops the overflow (CenterCrop).
 */
package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.Transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class CenterCrop implements Transformation<Bitmap> {

    @Override
    public Bitmap transform(Context context, Bitmap source, int outWidth, int outHeight) {
        if (outWidth == source.getWidth() && outHeight == source.getHeight()) {
            return source;
        }
        float scale = Math.max(outWidth / (float) source.getWidth(), outHeight / (float) source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((outWidth - source.getWidth() * scale) / 2f, (outHeight - source.getHeight() * scale) / 2f);
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public String toString() {
        return "CenterCrop";
    }
}
