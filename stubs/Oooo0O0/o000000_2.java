/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): a holder of a loaded drawable resource (DrawableResource).
 */
package Oooo0O0;

import android.graphics.drawable.Drawable;

public abstract class o000000_2<T extends Drawable> {

    protected final T OooO0OO;

    public o000000_2(T drawable) {
        this.OooO0OO = drawable;
    }

    public T get() {
        return OooO0OO;
    }

    /** The resource's class. */
    public abstract Class<T> OooO0O0();

    public abstract int getSize();

    /** Releases the resource. */
    public abstract void OooO00o();

    public void initialize() {
    }
}
