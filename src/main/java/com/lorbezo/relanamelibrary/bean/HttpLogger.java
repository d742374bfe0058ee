/*
 * Receives OkHttp logging-interceptor lines one at a time, prints each through KLog.json, and
 * buffers the lines of one exchange so they can be printed together at its end.
 */
package com.lorbezo.relanamelibrary.bean;

import com.socks.library.KLog;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
         private StringBuilder mMessage = new StringBuilder();
         @Override
         public void log(String message) {
             KLog.json(message);
             // 请求开始，清空之前的内容
             if (message.startsWith("--> POST")) {
                 // Only a POST start line clears the buffer, so lines from a request with any
                 // other method are appended to what is already buffered.
                 mMessage.setLength(0);
             }
             mMessage.append(message.concat("\n"));
             // 响应结束，输出整个请求过程
             if (message.startsWith("<-- END HTTP")) {
                 KLog.d(mMessage.toString());
             }
         }
     }
