package app.glide;

import OoooO0.o0ooOOo_2;

import OoooO00.OooOOOO;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 用于加载Bitmap
 */
public abstract class BitmapTarget extends OooOOOO<Bitmap> {
    /**
     * The three callbacks are final; subclasses react only by overriding onBitmapLoaded and
     * onFailed.
     */
    @Override
    public final void OooO0oO(@Nullable Drawable placeholder) {
        onFailed();
    }

    /**
     * Passes null, so onBitmapLoaded must accept a null bitmap.
     */
    @Override
    public final void OooOO0(@Nullable Drawable errorDrawable) {
        onBitmapLoaded(null);
    }

    @Override
    public final void onResourceReady(@NonNull Bitmap bitmap, @Nullable o0ooOOo_2<? super Bitmap> transition) {
        onBitmapLoaded(bitmap);
    }

    public void onBitmapLoaded(@Nullable Bitmap bitmap) {

    }

    public void onFailed() {

    }
}
