/*
 * Stand-in for the analytics SDK's internal ByteEncoder (outside code, not served): encodes collected bytes for sending, tagged with the encoding version. Encoding only.
 */
package com.baidu.mobstat;

import android.util.Base64;

public class ByteEncoder {

    public static String encode(int version, byte[] data) {
        return version + ":" + Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
