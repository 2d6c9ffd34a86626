package com.galvivo.views;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridDrawableTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void drawsGrayCornersAndWhiteEdgesAtDensityScale() {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        new GridDrawable().draw(new Canvas(bitmap));
        // 2 px per dp: an 8 px stroke, a 20 px gap, so the corner stays gray and the edge is white.
        assertEquals(0xffdddddd, bitmap.getPixel(2, 2));
        assertEquals(0xffffffff, bitmap.getPixel(100, 1));
        assertEquals(0xffffffff, bitmap.getPixel(198, 100));
        assertEquals(0, bitmap.getPixel(100, 100));
    }
}
