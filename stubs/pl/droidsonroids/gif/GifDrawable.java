/*
 * Stand-in for the GIF library the app decodes GIFs with (android-gif-drawable, whose native
 * decoder cannot run on the JVM here): an animated drawable over its frames (GifDrawable), which it
 * decodes from a GIF's bytes with the JDK's GIF reader. Started, it moves to the next frame after
 * each frame's delay, on the main thread.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

public class GifDrawable extends Drawable implements Animatable {

    private final List<Bitmap> frames = new ArrayList<>();

    /** Each frame's delay in ms. */
    private final List<Integer> delays = new ArrayList<>();

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private final Handler handler = new Handler(Looper.getMainLooper());

    private int current;

    private boolean running;

    private boolean recycled;

    private final Runnable next = () -> {
        seekToFrameAndGet((current + 1) % frames.size());
        scheduleNext();
    };

    /** Decodes a GIF: each frame is drawn at its place over what the frames before it left. */
    public GifDrawable(byte[] gif) throws IOException {
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(gif)));
        IIOMetadataNode screenSize = node(reader.getStreamMetadata(), "LogicalScreenDescriptor");
        BufferedImage screen = new BufferedImage(Integer.parseInt(screenSize.getAttribute("logicalScreenWidth")),
                Integer.parseInt(screenSize.getAttribute("logicalScreenHeight")), BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < reader.getNumImages(true); i++) {
            BufferedImage image = reader.read(i);
            IIOMetadata metadata = reader.getImageMetadata(i);
            IIOMetadataNode place = node(metadata, "ImageDescriptor");
            IIOMetadataNode control = node(metadata, "GraphicControlExtension");
            int left = Integer.parseInt(place.getAttribute("imageLeftPosition"));
            int top = Integer.parseInt(place.getAttribute("imageTopPosition"));
            screen.createGraphics().drawImage(image, left, top, null);
            int[] pixels = screen.getRGB(0, 0, screen.getWidth(), screen.getHeight(), null, 0, screen.getWidth());
            frames.add(Bitmap.createBitmap(pixels, screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
            // A delay of 0 shows the frame for 100 ms, as browsers do.
            int delay = control == null ? 0 : Integer.parseInt(control.getAttribute("delayTime")) * 10;
            delays.add(delay > 0 ? delay : 100);
            if (control != null && "restoreToBackgroundColor".equals(control.getAttribute("disposalMethod"))) {
                screen.setRGB(left, top, image.getWidth(), image.getHeight(), new int[image.getWidth() * image.getHeight()], 0, image.getWidth());
            }
        }
        reader.dispose();
    }

    private static IIOMetadataNode node(IIOMetadata metadata, String name) {
        return (IIOMetadataNode) ((IIOMetadataNode) metadata.getAsTree(metadata.getNativeMetadataFormatName()))
                .getElementsByTagName(name).item(0);
    }

    private void scheduleNext() {
        if (running && frames.size() > 1) {
            handler.postDelayed(next, delays.get(current));
        }
    }

    /** Bytes of one frame. */
    public int getFrameByteCount() {
        return frames.get(0).getByteCount();
    }

    /** Number of frames. */
    public int getNumberOfFrames() {
        return frames.size();
    }

    /** Shows the given frame and returns it. */
    public Bitmap seekToFrameAndGet(int index) {
        current = index;
        invalidateSelf();
        return frames.get(index);
    }

    /** Frees the frames; stop first. */
    public void recycle() {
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
        if (!running) {
            running = true;
            scheduleNext();
        }
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(next);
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
