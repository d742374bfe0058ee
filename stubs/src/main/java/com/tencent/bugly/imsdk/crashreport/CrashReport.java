// Stand-in for the Bugly crash-report SDK bundled in the Tencent IM SDK
// (com.tencent.bugly.imsdk.crashreport), not the real one: a plain service stand-in. It reports to
// no server; a caught exception goes to the log.
package com.tencent.bugly.imsdk.crashreport;

import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";

    public static void postCatchedException(Throwable throwable) {
        Log.e(TAG, "caught exception", throwable);
    }
}
