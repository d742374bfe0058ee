// Stand-in for the Hikvision iVMS-8700 mobile SDK (com.hikvision.sdk), not the real one: a
// camera-free device stand-in written from the app's callers. It opens no stream and reaches no
// server.
package com.hikvision.sdk.utils;

import android.os.Environment;

public class FileUtils {

    /** Whether external storage is mounted and writable. */
    public static boolean isSDCardUsable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free bytes on external storage (0 when it is not usable). */
    public static long getSDCardRemainSize() {
        if (!isSDCardUsable()) {
            return 0;
        }
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
