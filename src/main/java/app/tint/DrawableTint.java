package app.tint;

import android.graphics.drawable.Drawable;

/**
 * Tints a drawable without touching others that share its state.
 */
public class DrawableTint {

    public static Drawable tint(Drawable drawable, int color) {
        Drawable tinted = drawable.mutate();
        tinted.setTint(color);
        return tinted;
    }
}
