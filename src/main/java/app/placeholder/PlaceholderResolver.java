package app.placeholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dasjkjfd.mgd.R;

import app.drawable.AppContext;

/**
 * The drawable shown while an image loads: the default cover, none for an empty address.
 */
public class PlaceholderResolver {

    public static Drawable resolve(String url) {
        return TextUtils.isEmpty(url) ? null : AppContext.getDrawable(R.drawable.default_cover_bg);
    }
}
