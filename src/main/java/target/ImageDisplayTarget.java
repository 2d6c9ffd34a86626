package target;

import OoooO00.OooOO0_2;

import android.widget.ImageView;

/**
 * Shows a loaded drawable in an ImageView.
 */
public class ImageDisplayTarget extends OooOO0_2 {

    public ImageDisplayTarget(ImageView view) {
        super(view);
    }
}
