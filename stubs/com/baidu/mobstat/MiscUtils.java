/*
 * Stand-in for the analytics SDK's internal MiscUtils (outside code, not served): the device's identifier.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.provider.Settings;

public class MiscUtils {

    /** The device's Android id, or "" when it has none. */
    public static String getIdentifier(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
