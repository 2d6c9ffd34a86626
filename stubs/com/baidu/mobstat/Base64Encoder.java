/*
 * Stand-in for the analytics SDK's internal Base64Encoder (outside code, not served): Base64 of collected data.
 */
package com.baidu.mobstat;

import android.util.Base64;

public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
