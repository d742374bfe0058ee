// Stand-in for xUtils 2 (com.lidroid.paxutils, a renamed copy), not the real one: no registry
// serves it. A small working replacement written from the app's callers, over the served Apache
// HttpClient 4.5 / httpmime 4.5.
package com.lidroid.paxutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.paxutils.exception.HttpException;
import com.lidroid.paxutils.http.RequestParams;
import com.lidroid.paxutils.http.ResponseInfo;
import com.lidroid.paxutils.http.callback.RequestCallBack;
import com.lidroid.paxutils.http.client.HttpRequest;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends requests off the main thread; the callback gets the body as text. */
public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int mConnTimeout;
    private int mRetryCount = 3;

    /** connTimeout: connect and read timeout, milliseconds. */
    public HttpUtils(int connTimeout) {
        mConnTimeout = connTimeout;
    }

    public HttpUtils configRequestRetryCount(int count) {
        mRetryCount = count;
        return this;
    }

    /**
     * Returns nothing here, where xUtils returns an HttpHandler that can cancel the request.
     * onLoading is never called, so callers get no upload or download progress, unlike xUtils.
     */
    @SuppressWarnings("unchecked")
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        HttpRequest request = new HttpRequest(method, url);
        if (params != null) {
            request.setEntity(params.getEntity());
        }
        if (callBack != null) {
            MAIN.post(callBack::onStart);
        }
        EXECUTOR.execute(() -> {
            RequestConfig config = RequestConfig.custom().setConnectTimeout(mConnTimeout).setSocketTimeout(mConnTimeout).build();
            try (CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(config)
                    .setRetryHandler(new DefaultHttpRequestRetryHandler(mRetryCount, true)).build()) {
                HttpResponse response = client.execute(request);
                int status = response.getStatusLine().getStatusCode();
                String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
                if (callBack == null) {
                    return;
                }
                if (status < 300) {
                    MAIN.post(() -> callBack.onSuccess(new ResponseInfo<>(status, (T) body)));
                } else {
                    HttpException error = new HttpException(response.getStatusLine().getReasonPhrase(), null);
                    MAIN.post(() -> callBack.onFailure(error, body));
                }
            } catch (Exception e) {
                if (callBack != null) {
                    HttpException error = new HttpException(e.getMessage(), e);
                    MAIN.post(() -> callBack.onFailure(error, e.getMessage()));
                }
            }
        });
    }
}
