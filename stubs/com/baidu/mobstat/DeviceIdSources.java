/*
 * Stand-in for the analytics SDK's internal DeviceIdSources (outside code, not served): the device's brand, model, name and serials, "" where unknown.
 */
package com.baidu.mobstat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceIdSources {

    public static class DeviceIdSourceSet {

        private static String orEmpty(String value) {
            return value == null || Build.UNKNOWN.equals(value) ? "" : value;
        }

        public static String getBrand(Context context) {
            return orEmpty(Build.BRAND);
        }

        public static String getModel(Context context) {
            return orEmpty(Build.MODEL);
        }

        public static String getDeviceName(Context context) {
            return orEmpty(Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME));
        }

        @SuppressLint("HardwareIds")
        public static String getSerial(Context context) {
            return orEmpty(Build.SERIAL);
        }

        /** Build.getSerial needs READ_PHONE_STATE; without it, "". */
        @SuppressLint({"HardwareIds", "MissingPermission"})
        public static String getSerialNumber(Context context) {
            try {
                return orEmpty(Build.getSerial());
            } catch (SecurityException e) {
                return "";
            }
        }
    }
}
