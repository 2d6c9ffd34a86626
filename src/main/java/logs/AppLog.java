/*
 * Forwards debug, info and warning messages to Android's Log at the same level, with the caller's
 * tag unchanged.
 */
package logs;

import android.util.Log;

/**
 * Log of the app's views.
 */
public class AppLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
