// Stand-in for the Hikvision iVMS-8700 mobile SDK (com.hikvision.sdk), not the real one: a
// camera-free device stand-in written from the app's callers. It opens no stream and reaches no
// server.
package com.hikvision.sdk.utils;

import android.util.Log;

public class CNetSDKLog {

    private static final String TAG = "CNetSDK";

    /** Logging is written only while this is on. */
    public static boolean MYLOG_SWITCH = true;

    public static void error(String msg) {
        if (MYLOG_SWITCH) {
            Log.e(TAG, msg);
        }
    }
}
