/*
 * Adapts Glide's CustomTarget callbacks to two hooks that do nothing by default: a ready bitmap
 * and a failed load both arrive at onBitmapLoaded, and a cleared load arrives at onFailed.
 */
package app.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 用于加载Bitmap
 */
public abstract class BitmapTarget extends CustomTarget<Bitmap> {
    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
        onFailed();
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
        // A failed load passes null, so overrides of onBitmapLoaded must handle a null bitmap.
        onBitmapLoaded(null);
    }

    @Override
    public final void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        onBitmapLoaded(bitmap);
    }

    public void onBitmapLoaded(@Nullable Bitmap bitmap) {

    }

    public void onFailed() {

    }
}
