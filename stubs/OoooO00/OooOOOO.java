/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): where a
 * request delivers (CustomTarget). Its callbacks run on the main thread.
 */
package OoooO00;

import OoooO0.o0ooOOo_2;

import android.graphics.drawable.Drawable;

public abstract class OooOOOO<Z> {

    /** The wanted size; -1 when the target has none. */
    public int getWidth() {
        return -1;
    }

    public int getHeight() {
        return -1;
    }

    public void onLoadStarted(Drawable placeholder) {
    }

    /** Loading failed. */
    public void OooOO0(Drawable errorDrawable) {
    }

    public abstract void onResourceReady(Z resource, o0ooOOo_2<? super Z> transition);

    /** The target was cleared. */
    public abstract void OooO0oO(Drawable placeholder);
}
