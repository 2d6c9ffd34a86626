/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): drawable transition options; OooO0oo() is the cross-fade (DrawableTransitionOptions).
 */
package Oooo0O0;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;

public final class o000000O_2 extends TransitionOptions<o000000O_2, Drawable> {

    /** Fades the image in over 300 ms. */
    public static o000000O_2 OooO0oo() {
        o000000O_2 options = new o000000O_2();
        options.transition = (current, view) -> {
            view.setImageDrawable(current);
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300);
            return true;
        };
        return options;
    }
}
