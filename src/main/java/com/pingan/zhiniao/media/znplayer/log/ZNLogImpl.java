/*
 * Pluggable log sink. Once installed through setLogImpl, ZNMediaLog sends every level here with
 * its fixed tag, along with throwables.
 */
package com.pingan.zhiniao.media.znplayer.log;

/**
 * 日志接口
 */
public interface ZNLogImpl {
    void e(String tag, String msg);

    void w(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void printStacktrace(String tag, Throwable e);
}
