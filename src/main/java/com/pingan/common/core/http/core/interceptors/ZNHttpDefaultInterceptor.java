/*
 * OkHttp interceptor that adds signature and common headers to each request and, on one path,
 * decompresses gzip responses itself. intercept first picks the parameters to sign by body type:
 * query parameters for bodiless requests and plain bodies, form fields for FormBody, and multipart
 * API parameters for MultipartBody. Upload-tagged requests get nothing signed. createSignHead then
 * attaches headers built by HttpDataSource. Content-Type, Cache-Control, User-Agent and a hashCode
 * tag are set next. The response path is chosen from the Accept-Encoding header and the stg1
 * environment check.
 */
package com.pingan.common.core.http.core.interceptors;

import com.pingan.common.core.download.upload.ZnUploader;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.util.MultipartBodyUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import paokhttp3.FormBody;
import paokhttp3.Interceptor;
import paokhttp3.MultipartBody;
import paokhttp3.Request;
import paokhttp3.RequestBody;
import paokhttp3.Response;
import paokhttp3.ResponseBody;
import paokhttp3.internal.http.RealResponseBody;

import paokio.GzipSource;
import paokio.Okio;

public class ZNHttpDefaultInterceptor implements Interceptor {

    /**
     * Static, so constructing another instance changes the User-Agent used by every instance.
     */
    private static String USER_AGENT;

    public ZNHttpDefaultInterceptor(String userAgent) {
        USER_AGENT = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request mRequest = chain.request();
        boolean isFormDataUpload = false;
        RequestBody body = chain.request().body();
        if (body == null) {
            mRequest = addHttpUrl(chain.request());
        } else if (chain.request().body() instanceof FormBody) {
            mRequest = addFormBody(chain.request());
        } else {
            if (null != chain.request().body().contentType()) {
                // True only for a JSON subtype. It later selects application/json over
                // application/x-www-form-urlencoded as the Content-Type.
                isFormDataUpload = "json".equals(chain.request().body().contentType().subtype());
            }
            // Requests tagged with the uploader's tag keep their body as is and receive no
            // signature headers.
            if ((chain.request().tag() instanceof String) && ZnUploader.TAG.equals(chain.request().tag())) {
                //处理上传
            } else if (chain.request().body() instanceof MultipartBody) {
                mRequest = createSignHead(mRequest, MultipartBodyUtil.getApiParams((MultipartBody) chain.request().body()));
            } else {
                mRequest = addHttpUrl(chain.request());
            }
        }

        //callbackHeaders请求头中的压缩标记
        boolean inGzip = "gzip".equalsIgnoreCase(mRequest.header("Accept-Encoding"));
        //callbackHeaders请求头
        Request.Builder builder = mRequest.newBuilder()
                .header("Content-Type", isFormDataUpload ? "application/json" : "application/x-www-form-urlencoded")
                .header("Cache-Control", "no-cache")
                .header("User-Agent", USER_AGENT)
                .tag(mRequest.hashCode());
        // Without an explicit gzip Accept-Encoding, identity is requested and the nonGzip marker
        // header is added, so the response passes through untouched.
        if (!inGzip) {
            builder.addHeader("Accept-Encoding", "identity");
            builder.addHeader("nonGzip", "1");
            Request mCacheRequest = builder.build();
            return chain.proceed(mCacheRequest);
        } else {

            // In the stg1 environment a gzip request is downgraded: Accept-Encoding is replaced
            // with identity, so no decompression happens here.
            if (isStg1()) {
                builder.removeHeader("Accept-Encoding");
                builder.addHeader("Accept-Encoding", "identity");
                builder.addHeader("nonGzip", "1");
                Request mCacheRequest = builder.build();
                return chain.proceed(mCacheRequest);
            } else {
                Request mCacheRequest = builder.build();
                Response originalResponse = chain.proceed(mCacheRequest);
                Response.Builder res = originalResponse.newBuilder()
                        .request(mCacheRequest);
                // The body is read through GzipSource only when the server answered with
                // Content-Encoding gzip; otherwise the response is returned as it is.
                if (!"gzip".equalsIgnoreCase(originalResponse.header("Content-Encoding"))) {
                    return res.build();
                }
                GzipSource responseBody = new GzipSource(originalResponse.body().source());
                // Content-Encoding and Content-Length describe the compressed bytes, so both are
                // dropped once the body is served through GzipSource.
                res.headers(originalResponse.headers().newBuilder()
                        .removeAll("Content-Encoding")
                        .removeAll("Content-Length")
                        .build());
                ResponseBody body2 = originalResponse.body();
                if (body2 != null) {
                    // Length -1 marks the decompressed size as unknown. A missing content type is
                    // passed as an empty string.
                    res.body(new RealResponseBody(body2.contentType() != null ? body2.contentType().toString() : "",
                            -1L, Okio.buffer(responseBody)));
                }
                return res.build();
            }

        }
    }

    /**
     * 收集url查询参数并添加签名头
     *
     * @param chain 请求
     */
    private Request addHttpUrl(Request chain) {
        // A repeated query name keeps only its last value, because later puts overwrite earlier
        // ones.
        HashMap<String, String> requestBodyParMap = new HashMap<>();

        int size = chain.url().querySize();
        for (int i = 0; i < size; i++) {
            String name = chain.url().queryParameterName(i);
            String value = chain.url().queryParameterValue(i);
            requestBodyParMap.put(name, value);
        }
        return createSignHead(chain, requestBodyParMap);
    }


    /**
     * 收集表单参数并添加签名头
     *
     * @param chain 请求
     */
    private Request addFormBody(Request chain) {
        FormBody formBody = (FormBody) chain.body();
        // As with query parameters, a duplicate form field name keeps only its last value.
        HashMap<String, String> requestBodyParMap = new HashMap<>();
        int size = formBody.size();
        for (int i = 0; i < size; i++) {
            String name = formBody.name(i);
            String value = formBody.value(i);
            requestBodyParMap.put(name, value);
        }
        return createSignHead(chain, requestBodyParMap);
    }

    /**
     * 加密头部
     */
    private Request createSignHead(Request mRquest, Map<String, String> mRequestBodyParMap) {
        Request.Builder builder = mRquest.newBuilder();
        // A null map is replaced with an empty one, so getHeaderMap always receives a map.
        if (null == mRequestBodyParMap) {
            mRequestBodyParMap = new HashMap<>();
        }

        //设置请求头
        builder.addHeader("headerMap", HttpDataSource.getInstance().getHeaderMap(mRequestBodyParMap))
                .addHeader("Referer", "https://www.learning.example")
                .addHeader("sid", HttpDataSource.getInstance().getSID());
        return builder.build();
    }

    private boolean isStg1() {
        // Matched case-insensitively. A missing config value counts as not stg1.
        String CONFIG_TAG = EnvConfig.getConfig("CONFIG_TAG");
        if (CONFIG_TAG != null && CONFIG_TAG.equalsIgnoreCase("stg1")) {
            return true;
        }
        return false;
    }
}
