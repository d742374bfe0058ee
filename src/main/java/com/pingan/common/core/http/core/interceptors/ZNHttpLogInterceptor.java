/*
 * OkHttp interceptor that writes each request and its response to ZNLog at a chosen level of
 * detail. NONE passes the call through untouched. BASIC logs the request line and response status
 * line, HEADERS adds all headers, and BODY also logs plain-text bodies. Long text is split into
 * chunks of LOG_LINE_MAX_SIZE characters. Request lines go to debug and response lines to info,
 * framed by a start marker holding the request tag and a bottom marker. A failing call is logged
 * and its exception rethrown.
 */
package com.pingan.common.core.http.core.interceptors;

import com.pingan.common.core.log.ZNLog;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import paokhttp3.Connection;
import paokhttp3.Headers;
import paokhttp3.Interceptor;
import paokhttp3.MediaType;
import paokhttp3.Protocol;
import paokhttp3.Request;
import paokhttp3.RequestBody;
import paokhttp3.Response;
import paokhttp3.ResponseBody;
import paokhttp3.internal.http.HttpHeaders;

import paokio.Buffer;
import paokio.BufferedSource;

public class ZNHttpLogInterceptor implements Interceptor {
    public static String TAG = "ZN_HTTP";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Volatile so a level set from another thread is seen by the next call. intercept copies it
     * once, so a single call never mixes levels.
     */
    private volatile Level level = Level.NONE;
    private static final String LOG_BOTTOM = "=====================";
    private static final String LOG_REQUEST_HEADER = "======   开始请求-> %s  ======";
    private static final String LOG_RESPONSE_HEADER = "======   响应<- %s  ======";
    private static final String LOG_LINE_START = "|   %s";
    private static int LOG_LINE_MAX_SIZE = 2000;
    /**
     * Request bodies of 5 MiB or more are reported as omitted instead of printed.
     */
    private static int LOG_MAX_SIZE = 5 * 1024 * 1024;

    /**
     * Http请求日志拦截器构造
     *
     * @param level 等级
     */
    public ZNHttpLogInterceptor(Level level) {
        this.level = level;
    }

    /**
     * @param level 等级
     * @return ZNHttpLogInterceptor
     */
    public ZNHttpLogInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    /**
     * TAG is static, so this changes the tag for all instances.
     */
    public static void setTAG(String tAG) {
        TAG = tAG;
    }

    public enum Level {
        /**
         * 不打印log
         */
        NONE,
        /**
         * 只打印请求信息
         */
        BASIC,
        /**
         * 只打印请求头
         */
        HEADERS,
        /**
         * 打印请求和响应
         */
        BODY
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;

        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        ZNLog.d(TAG, String.format(LOG_REQUEST_HEADER, request.tag()));
        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // Without a connection, which is the case when the interceptor is not a network
        // interceptor, HTTP/1.1 is reported as a default.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol;
        if (!logHeaders && hasRequestBody) {
            // The body size is appended to the start line only when headers are not logged.
            // contentLength may be -1 when unknown.
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        ZNLog.d(TAG, String.format(LOG_LINE_START, requestStartMessage));

        if (logHeaders) {
            if (hasRequestBody) {
                // Request body headers are only present when installed as a network interceptor. Force
                // them to be included (when available) so there values are known.
                if (requestBody.contentType() != null) {
                    ZNLog.d(TAG, String.format(LOG_LINE_START, "Content-Type: " + requestBody.contentType()));
                }
                if (requestBody.contentLength() != -1) {
                    ZNLog.d(TAG, String.format(LOG_LINE_START, "Content-Length: " + requestBody.contentLength()));
                }
            }

            Headers headers = request.headers();


            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    ZNLog.d(TAG, String.format(LOG_LINE_START, String.format("%s:%s", name, headers.value(i))));
                }
            }

            // The request body is read only at BODY level and when no non-identity
            // Content-Encoding is declared.
            if (!logBody || !hasRequestBody) {
                ZNLog.d(TAG, String.format(LOG_LINE_START, "--> END " + request.method()));
            } else if (bodyEncoded(request.headers())) {
                ZNLog.d(TAG, String.format(LOG_LINE_START, "--> END " + request.method() + " (encoded body omitted)"));
            } else {
                Buffer buffer = new Buffer();
                // The body is copied into a local buffer for inspection. The request proceeds
                // later with the same body object, which writes its content again.
                requestBody.writeTo(buffer);

                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // The charset comes from the Content-Type parameter, falling back to UTF-8.
                    charset = contentType.charset(UTF8);
                }

                // Example: a 6 MiB text body fails the size check and is logged as binary omitted,
                // even though it is plain text.
                if (isPlaintext(buffer) && buffer.size() < LOG_MAX_SIZE) {
                    logFormatRequest(buffer.readString(charset));
                    ZNLog.d(TAG, String.format(LOG_LINE_START, "--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)"));
                } else {
                    ZNLog.d(TAG, String.format(LOG_LINE_START, "--> END " + request.method() + " (binary " + requestBody.contentLength() + "-byte body omitted)"));
                }
            }
        }

        ZNLog.d(TAG, LOG_BOTTOM);


        // Timing covers only the downstream chain, not the request logging above.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
            ZNLog.i(TAG, String.format(LOG_RESPONSE_HEADER, request.tag()));
        } catch (Exception e) {
            ZNLog.i(TAG, String.format(LOG_RESPONSE_HEADER, request.tag()));
            ZNLog.e(TAG, String.format(LOG_LINE_START, "<-- HTTP FAILED: " + e));
            ZNLog.i(TAG, String.format(LOG_BOTTOM));
            throw e;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        // A length of -1 means unknown and is shown as unknown-length on the status line.
        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        ZNLog.i(TAG, String.format(LOG_LINE_START, "<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms" + (!logHeaders ? ", " + bodySize + " body" : "") + ')'));
        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                ZNLog.i(TAG, String.format(LOG_LINE_START, headers.name(i) + ": " + headers.value(i)));
            }


            if (!logBody || !HttpHeaders.hasBody(response)) {
                ZNLog.i(TAG, String.format(LOG_LINE_START, "<-- END HTTP"));
            } else if (bodyEncoded(response.headers())) {
                ZNLog.i(TAG, String.format(LOG_LINE_START, "<-- END HTTP (encoded body omitted)"));
            } else {
                BufferedSource source = responseBody.source();
                // The clones read below are copies, so the caller still receives every byte of the
                // response body.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();


                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }

                // Chosen from the request's Accept-Encoding, not the response header. It gunzips a
                // clone and returns early without the END line. If the bytes are not gzip data,
                // uzip yields an empty string.
                if (isGzip(request)) {
                    logFormatResponse(uzip(buffer.clone()));
                    ZNLog.i(TAG, LOG_BOTTOM);
                    return response;
                }


                // Zero-length bodies are skipped. An unknown length (-1) is still logged.
                if (contentLength != 0) {
                    logFormatResponse(buffer.clone().readString(charset));
                }

                ZNLog.i(TAG, String.format(LOG_LINE_START, "<-- END HTTP (" + buffer.size() + "-byte body)"));
            }
        }
        ZNLog.i(TAG, String.format(LOG_BOTTOM));
        return response;
    }


    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Only the first 64 bytes, and at most 16 code points of them, are examined.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Example: a tab or newline passes as whitespace, while a NUL byte marks the body
                // as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }


    /**
     * 是否为压缩文件
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or identity means not encoded. gzip or any other value means encoded.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Exact case-insensitive comparison, so a list such as "gzip, deflate" is not treated as gzip.
     */
    private boolean isGzip(Request request) {
        //callbackHeaders请求头中的压缩标记
        return "gzip".equalsIgnoreCase(request.header("Accept-Encoding"));
    }

    /**
     * 解压gzip文件流
     */
    private String uzip(Buffer buffer) {
        ByteArrayOutputStream out = null;
        GZIPInputStream gunzip = null;
        try {
            out = new ByteArrayOutputStream();
            gunzip = new GZIPInputStream(buffer.inputStream());
            byte[] buf = new byte[256];
            int num;
            // read returns -1 at end of stream, which ends the loop.
            while ((num = gunzip.read(buf)) >= 0) {
                out.write(buf, 0, num);
            }
            // Decoded with the platform default charset, not the response's declared charset.
            return out.toString();
        } catch (IOException e) {
            // Any read or format error yields an empty string, so logging the body does not throw.
            return "";
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (gunzip != null) {
                    gunzip.close();
                }
            } catch (IOException e) {
            }
        }
    }

    private void logFormatResponse(String msg) {
        int strLength, end;
        // 解决日志打印限制
        strLength = msg.length();
        end = LOG_LINE_MAX_SIZE;
        if (strLength > LOG_LINE_MAX_SIZE) {
            // Example: 4500 characters with chunk size 2000 print [0,2000) and [2000,4000), then
            // [4000,4500) through the else branch.
            for (int i = 0; i < strLength; i += LOG_LINE_MAX_SIZE) {
                if (i + end < strLength) {
                    ZNLog.i(TAG, String.format(LOG_LINE_START, msg.substring(i, end + i)));
                } else {
                    ZNLog.i(TAG, String.format(LOG_LINE_START, msg.substring(i, strLength)));
                }
            }

        } else {
            ZNLog.i(TAG, String.format(LOG_LINE_START, msg));
        }
    }

    /**
     * Same chunking as logFormatResponse, but at debug level to match the other request lines.
     */
    private void logFormatRequest(String msg) {
        int strLength, end;
        // 解决日志打印限制
        strLength = msg.length();
        end = LOG_LINE_MAX_SIZE;
        if (strLength > LOG_LINE_MAX_SIZE) {
            for (int i = 0; i < strLength; i += LOG_LINE_MAX_SIZE) {
                if (i + end < strLength) {
                    ZNLog.d(TAG, String.format(LOG_LINE_START, msg.substring(i, end + i)));
                } else {
                    ZNLog.d(TAG, String.format(LOG_LINE_START, msg.substring(i, strLength)));
                }
            }

        } else {
            ZNLog.d(TAG, String.format(LOG_LINE_START, msg));
        }
    }
}
