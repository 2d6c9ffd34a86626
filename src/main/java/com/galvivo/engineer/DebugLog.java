/*
 * Static helpers forwarding to android.util.Log at debug, warning and error level; log() uses the
 * fixed tag "DebugLog".
 */
package com.galvivo.engineer;

import android.util.Log;

/**
 * Debug log of the engineering parts.
 */
public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logWithTag(String tag, String message) {
        // A null or empty tag falls back to "DebugLog", so no message goes out without a tag.
        Log.d(tag == null || tag.isEmpty() ? TAG : tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
