/*
 * Stand-in for the GIF library the app calls (an obfuscated build that cannot be had): an animated
 * drawable over its frames (GifDrawable).
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.List;

public class OooO0OO_2 extends Drawable implements Animatable {

    private final List<Bitmap> frames;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private int current;

    private boolean running;

    private boolean recycled;

    public OooO0OO_2(Bitmap... frames) {
        this.frames = Arrays.asList(frames);
    }

    /** Bytes of one frame. */
    public int OooO0o0() {
        return frames.get(0).getByteCount();
    }

    /** Number of frames. */
    public int OooO0o() {
        return frames.size();
    }

    /** Shows the given frame and returns it. */
    public Bitmap OooOO0O(int index) {
        current = index;
        invalidateSelf();
        return frames.get(index);
    }

    /** Frees the frames; stop first. */
    public void OooO0oo() {
        if (running) {
            throw new IllegalStateException("recycled while running");
        }
        for (Bitmap frame : frames) {
            frame.recycle();
        }
        recycled = true;
    }

    public boolean isRecycled() {
        return recycled;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!recycled) {
            canvas.drawBitmap(frames.get(current), null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
