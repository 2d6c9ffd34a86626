package options;

import Oooo0O0.o000000O_2;

/**
 * The image loader's shared options.
 */
public class ImageOptions {

    /** The cross-fade images come in with. */
    public static o000000O_2 defaultTransition() {
        return o000000O_2.OooO0oo();
    }
}
