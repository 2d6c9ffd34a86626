package app.drawable;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Static access to the application context and the activity in front. MainApplication fills it;
 * the getters clash with Context's own final methods, so this holder is not the Application itself.
 */
public class AppContext {

    private static Context context;

    public static Activity currentActivity;

    static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static int getColor(int colorRes) {
        return context.getColor(colorRes);
    }

    public static float getDimension(int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return context.getDrawable(drawableRes);
    }

    public static String getString(int stringRes) {
        return context.getString(stringRes);
    }
}
