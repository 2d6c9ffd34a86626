/*
 * Stand-in for the analytics SDK's internal SdkLogger (outside code, not served): the SDK's log.
 */
package com.baidu.mobstat;

import android.util.Log;

public class SdkLogger {

    private static final SdkLogger instance = new SdkLogger();

    public static SdkLogger getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.d("mobstat", message);
    }
}
