/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): a transformation of a decoded resource (Transformation).
 */
package OooOoO0;

import android.content.Context;

public interface o00O000o_2<T> {

    /** The transformed resource for a wanted size (the resource's own size when none is known). */
    T transform(Context context, T resource, int outWidth, int outHeight);
}
