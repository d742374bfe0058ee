package com.pingan.jar.utils.log;

import com.pingan.common.core.log.ZNLog;

/**
 * 转发到 ZNLog 的日志工具
 */
public class Log {

    /**
     * Every method forwards its arguments unchanged. Only w has Throwable overloads; e, d, i and v
     * take a message only.
     */
    public static void e(String tag, String msg) {
        ZNLog.e(tag, msg);
    }
    public static void w(String tag, String msg) {
        ZNLog.w(tag, msg);
    }

    /**
     *
     * @param tag  标签,打印相关类名,如 [V] log/BaseHttpController
     * @param tr   异常信息
     */
    public static void w(String tag,  Throwable tr) {
        ZNLog.w(tag, tr);
    }

    /**
     *
     * @param tag 标签,打印相关类名,如 [V] log/BaseHttpController
     * @param msg 业务信息
     * @param tr 异常信息
     */
    public static void w(String tag, String msg, Throwable tr) {
        ZNLog.w(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        ZNLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        ZNLog.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        ZNLog.v(tag, msg);
    }
}
