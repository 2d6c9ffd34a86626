package app.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations.
 */
public class AnimUtils {

    /** Slides the view horizontally from one offset to another. */
    public static void slideX(View view, float fromX, float toX) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromX, toX).setDuration(250).start();
    }
}
