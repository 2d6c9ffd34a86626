/*
 * Stand-in for the analytics SDK's internal PermissionChecker (outside code, not served): whether the app holds a permission.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
