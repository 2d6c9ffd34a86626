package target;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import android.widget.ImageView;

/**
 * Shows a loaded drawable in an ImageView.
 */
public class ImageDisplayTarget extends DrawableImageViewTarget {

    public ImageDisplayTarget(ImageView view) {
        super(view);
    }
}
