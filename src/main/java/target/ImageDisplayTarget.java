package target;

import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * Shows a loaded drawable in an ImageView.
 */
public class ImageDisplayTarget extends DrawableImageViewTarget {

    public ImageDisplayTarget(ImageView view) {
        super(view);
    }
}
