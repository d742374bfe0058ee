/*
 * Small static checks: one compares the running API level, the other asks whether a permission has
 * been granted.
 */
package com.pingan.core.data.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class Utils {

    /**
     * 系统版本是否不低于apiLevel
     */
    public static boolean isApiLevelAbove(int apiLevel) {
        // Inclusive comparison, so passing the device's own level returns true.
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    /**
     * 应用是否已获得该权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission also checks the calling process when invoked during an
        // incoming IPC, not only this app.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
