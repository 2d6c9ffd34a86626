package floating;

import android.view.ViewGroup;

/**
 * Shows the player in its floating window.
 */
public interface FloatPlayerHandler {

    void showFloat(ViewGroup floatContainer);
}
