/*
 * Static helpers forwarding to android.util.Log: log() writes debug messages under the fixed tag
 * "App", while i and w use the caller's tag.
 */
package app.log;

import android.util.Log;

/**
 * The app's general log.
 */
public class Logger {

    private static final String TAG = "App";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
