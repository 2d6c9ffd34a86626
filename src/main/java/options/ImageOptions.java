package options;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * The image loader's shared options.
 */
public class ImageOptions {

    /** The cross-fade images come in with. */
    public static DrawableTransitionOptions defaultTransition() {
        return DrawableTransitionOptions.withCrossFade();
    }
}
