// Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util), not the real one: the only served
// version (1.30.7) is built on AndroidX and returns an enum from ImageUtils.getImageType, so it
// does not fit this support-library app. A small working replacement with the members the app
// calls.
package com.blankj.utilcode.util;

import android.provider.Settings;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The device's ANDROID_ID; "" if it has none. */
    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
