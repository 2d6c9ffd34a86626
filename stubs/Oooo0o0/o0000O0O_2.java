/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): the options that GIF decoding reads.
 */
package Oooo0o0;

import OooOoO0.o00O0000_2;

public final class o0000O0O_2 {

    /** Whether a GIF plays; false shows its first frame only. */
    public static final o00O0000_2<Boolean> OooO0O0 = new o00O0000_2<>("gif.animate");
}
