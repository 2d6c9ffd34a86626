/*
 * Wraps a GifDrawable as a Glide drawable resource so Glide can size it, ready its first frame,
 * and stop and free it when recycled.
 */
package app.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.drawable.DrawableResource;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Gif动画图加载
 */
public class GifTarget extends DrawableResource<GifDrawable> {

    public GifTarget(GifDrawable drawable) {
        super(drawable);
    }

    /**
     * 动画资源释放
     */
    @Override
    public void recycle() {
        // stop comes first, so the animation is halted before recycle runs.
        drawable.stop();
        drawable.recycle();
    }

    @Override
    @NonNull
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public int getSize() {
        // The memory estimate is one frame's bytes times the frame count, e.g. 25 frames of 40,000
        // bytes each report 1,000,000.
        return drawable.getFrameByteCount() * drawable.getNumberOfFrames();
    }

    @Override
    public void initialize() {
        drawable.seekToFrameAndGet(0).prepareToDraw();
    }
}
