/*
 * OkHttp interceptor that fails fast when the device has no connected active network. Before each
 * request it queries ConnectivityManager and throws ConnectionException instead of proceeding.
 * Otherwise the request continues unchanged.
 */
package com.pingan.common.core.http.core.interceptors;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pingan.common.core.http.core.exception.ConnectionException;

import java.io.IOException;

import paokhttp3.Interceptor;
import paokhttp3.Response;

public class ZNHttpNetworkInterceptor implements Interceptor {
    private final Context applicationContext;

    public ZNHttpNetworkInterceptor(Context context) {
        // Holding the application context rather than the caller's context avoids keeping a
        // shorter-lived context alive.
        applicationContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!isConnected()) {
            throw new ConnectionException();
        }

        return chain.proceed(chain.request());
    }

    /**
     * 检测网络是否连接
     */
    private boolean isConnected() {
        NetworkInfo info =
                ((ConnectivityManager) applicationContext.getSystemService(
                        Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, where info is null, counts as disconnected.
        return info != null && info.isConnected();
    }
}
