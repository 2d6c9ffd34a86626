package com.galvivo.engineer;

import android.util.Log;

/**
 * Log of the player engines.
 */
public class EngineLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
