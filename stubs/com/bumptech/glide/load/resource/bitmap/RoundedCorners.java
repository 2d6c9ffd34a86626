/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): rounds a bitmap's corners by a radius in pixels (RoundedCorners).
 */
package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.Transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundedCorners implements Transformation<Bitmap> {

    private final int radius;

    public RoundedCorners(int radius) {
        this.radius = radius;
    }

    static Bitmap clip(Bitmap source, float radius) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public Bitmap transform(Context context, Bitmap source, int outWidth, int outHeight) {
        return clip(source, radius);
    }

    @Override
    public String toString() {
        return "RoundedCorners(" + radius + ")";
    }
}
