/*
 * Static logging front end over android.util.Log that stays silent until init(true); every level
 * method funnels into println.
 */
package com.pingan.common.core.log;

import android.util.Log;

import com.pingan.common.core.env.EnvConfig;

/**
 * @des 日志打印工具类
 */
public class ZNLog {
    /**
     * Off by default, so nothing is logged before init(true) is called.
     */
    private static boolean needOpenLog = false;

    public static final String TAG = "ZN__LOG";

    public static void init(boolean openLog) {
        ZNLog.needOpenLog = openLog;
    }

    public static void e(String tag, String contentMsg) {
        println(Log.ERROR, tag, contentMsg, null);
    }

    public static void w(String tag, String contentMsg) {
        println(Log.WARN, tag, contentMsg, null);
    }

    public static void w(String tag, Throwable throwable) {
        println(Log.WARN, tag, "", throwable);
    }

    public static void w(String tag, String contentMsg, Throwable throwable) {
        println(Log.WARN, tag, contentMsg, throwable);
    }

    public static void d(String tag, String contentMsg) {
        println(Log.DEBUG, tag, contentMsg, null);
    }

    public static void i(String tag, String contentMsg) {
        println(Log.INFO, tag, contentMsg, null);
    }

    public static void v(String tag, String contentMsg) {
        println(Log.VERBOSE, tag, contentMsg, null);
    }


    public static void printStacktrace(Throwable throwable) {
        println(Log.ERROR, "printStacktrace", "", throwable);
    }

    public static void println(int priority, String tag, String contentMsg, Throwable throwable) {
        if (needOpenLog) {
            // When EnvConfig.isDebug() is false, the caller's tag is folded into the message under
            // the fixed TAG: tag Net with message ok becomes tag ZN__LOG and message
            // TAG=【Net】::MSG==ok.
            if (!EnvConfig.isDebug()) {
                contentMsg = ("TAG=" + "【" + tag + "】" + "::MSG==" + contentMsg);
                tag = TAG;
            }

            // Any throwable forces error level, so w(tag, throwable) and printStacktrace both log
            // as errors.
            if (throwable != null) {
                Log.e(tag, contentMsg, throwable);
            } else {
                Log.println(priority, tag, contentMsg);
            }
        }
    }
}
