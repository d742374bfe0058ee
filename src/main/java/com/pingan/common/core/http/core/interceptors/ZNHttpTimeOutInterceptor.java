/*
 * OkHttp interceptor that raises connect and read timeouts to 30 seconds for a fixed set of API
 * paths. Each request URL is checked by substring against LONG_TIMEOUT_APIS. On a match the chain
 * proceeds with the longer timeouts; otherwise it keeps the client's defaults. The write timeout
 * is never changed.
 */
package com.pingan.common.core.http.core.interceptors;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import paokhttp3.Interceptor;
import paokhttp3.Request;
import paokhttp3.Response;

public class ZNHttpTimeOutInterceptor implements Interceptor {

    private static final int LONG_TIMEOUT_TIME = 30;

    /**
     * Matched with contains on the full URL, so a host prefix or query string does not prevent a
     * match. Any URL that merely contains one of these paths also matches.
     */
    private static final String[] LONG_TIMEOUT_APIS = {"/clientapi/intellitrain/irobot/next.do",
            "/learn/app/clientapi/course/addCourseSupervise.do",
            "/learn/app/clientapi/exam/faceCollectBackUp.do",
            "/learn/app/clientapi/exam/faceRecognition.do",
            "/learn/app/clientapi/user/verify/applyArtificialVerify.do",
            "/learn-login/clientapi/user/verifyFace.do",
            "/learn/app/clientapi/user/verify/idComparison.do",
            "/learn/app/clientapi/live/prison/learn/PrisonLearnFaceVerify.do",
            "/learn/app/clientapi/trainingclass/training/verifyFace.do"};

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        if (TextUtils.isEmpty(url)) {
            return chain.proceed(request);
        }

        if (isLongTimeOutApis(url)) {
            // withConnectTimeout and withReadTimeout return a chain adjusted for this call only.
            // The client's own timeout settings stay unchanged.
            return chain.withConnectTimeout(LONG_TIMEOUT_TIME, TimeUnit.SECONDS)
                    .withReadTimeout(LONG_TIMEOUT_TIME, TimeUnit.SECONDS)
                    .proceed(request);
        } else {
            return chain.proceed(request);
        }
    }

    private boolean isLongTimeOutApis(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        for (String api : LONG_TIMEOUT_APIS) {
            if (url.contains(api)) {
                return true;
            }
        }
        return false;
    }
}
