package navigation;

import android.app.Activity;

import com.galvivo.views.ActivitySimpleWeb;

/**
 * Opens a link in the app's web page.
 */
public class LinkOpener {

    public static void open(Activity activity, String url) {
        ActivitySimpleWeb.start(activity, url);
    }
}
