/*
 * Static logging facade with a global on/off switch and an optional custom sink. Each level method
 * drops null input and does nothing while logging is off. Otherwise it routes to the installed
 * ZNLogImpl, or to android.util.Log when none is set, always under the same tag.
 */
package com.pingan.zhiniao.media.znplayer.log;

import android.util.Log;

public class ZNMediaLog {
    private final static String TAG = "ZN_MEDIA_PALYER";

    private static ZNLogImpl gZnLogImpl;

    /**
     * Logging starts enabled; open(false) silences every level, stack traces included.
     */
    private static boolean isOpen = true;

    /**
     * 日志接口
     *
     */
    public static void setLogImpl(ZNLogImpl ZnLogImpl) {
        // Passing null restores the android.util.Log fallback for all levels.
        gZnLogImpl = ZnLogImpl;
    }

    /**
     * 日志开关
     *
     * @param open
     */
    public static void open(boolean open) {
        isOpen = open;
    }

    public static void e(String msg) {
        if (isOpen && msg != null) {
            if (gZnLogImpl != null) {
                gZnLogImpl.e(TAG, msg);
            } else {
                Log.e(TAG, msg);
            }
        }
    }

    public static void w(String msg) {
        if (isOpen && msg != null) {
            if (gZnLogImpl != null) {
                gZnLogImpl.w(TAG, msg);
            } else {
                Log.w(TAG, msg);
            }
        }
    }

    public static void d(String msg) {
        if (isOpen && msg != null) {
            if (gZnLogImpl != null) {
                gZnLogImpl.d(TAG, msg);
            } else {
                Log.d(TAG, msg);
            }
        }
    }

    public static void i(String msg) {
        if (isOpen && msg != null) {
            if (gZnLogImpl != null) {
                gZnLogImpl.i(TAG, msg);
            } else {
                Log.i(TAG, msg);
            }
        }
    }

    public static void v(String msg) {
        if (isOpen && msg != null) {
            if (gZnLogImpl != null) {
                gZnLogImpl.v(TAG, msg);
            } else {
                Log.v(TAG, msg);
            }
        }
    }

    public static void printStacktrace(Throwable e) {
        if (isOpen && e != null) {
            if (gZnLogImpl != null) {
                gZnLogImpl.printStacktrace(TAG, e);
            } else {
                // Without a custom sink, stack traces are logged at warning level through Log.w.
                Log.w(TAG, e);
            }
        }
    }
}
