/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): how a resource appears in its view (Transition).
 */
package OoooO0;

import android.widget.ImageView;

public interface o0ooOOo_2<R> {

    /** Shows the resource in the view; false when the view should just be set. */
    boolean transition(R current, ImageView view);
}
