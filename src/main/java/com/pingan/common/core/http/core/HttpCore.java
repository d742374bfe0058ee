/*
 * Holds the single OkHttpClient and Retrofit that API classes create their services from.
 * initialize must run after EnvConfig and CoreConfig hold their values, because it reads the user
 * agent, app version, debug flag and base host at that moment; getOkHttpClient and getRetrofit
 * return null before it has run. updateTimeStamp sends a request through this same stack and
 * stores the server time in HttpDataSource.
 */
package com.pingan.common.core.http.core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.env.EnvConstants;
import com.pingan.common.core.http.core.adapter.IntCodeTypeAdapter;
import com.pingan.common.core.http.core.converters.ZNGsonConverterFactory;
import com.pingan.common.core.http.core.exception.StatusCodeException;
import com.pingan.common.core.http.core.interceptors.ZNHttpDefaultInterceptor;
import com.pingan.common.core.http.core.interceptors.ZNHttpLogInterceptor;
import com.pingan.common.core.http.core.interceptors.ZNHttpNetworkInterceptor;
import com.pingan.common.core.http.core.interceptors.ZNHttpTimeOutInterceptor;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.GetGlobalTimeStamp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;

import paokhttp3.OkHttpClient;
import paokhttp3.Response;

import paretrofit2.Retrofit;
import paretrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求核心: the one OkHttpClient and Retrofit that every ZNApi request goes through.
 */
public class HttpCore {
    private static final String TAG = "HttpCore";

    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;

    /**
     * The servers a request can go to; each one's URL is the EnvConfig value under its tag.
     */
    public enum HostType {
        /**
         * Each tag is an EnvConfig key; ZNApi.getUrl prefixes the path with
         * EnvConfig.getConfig(tag), so a host missing from the environment would give a URL
         * beginning with "null".
         */
        SERVER_HOST(EnvConstants.KEY_SERVER_HOST),
        SERVER_HOST_LOGIN(EnvConstants.KEY_SERVER_HOST_LOGIN),
        SERVER_HOST_EMPLOY(EnvConstants.KEY_SERVER_HOST_EMPLOY);

        private final String tag;

        HostType(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    private static class Holder {
        /**
         * The holder class is loaded on the first getInstance call, so the instance is built
         * lazily and the class loader makes that creation thread-safe without locks.
         */
        private static final HttpCore instance = new HttpCore();
    }

    public static HttpCore getInstance() {
        return Holder.instance;
    }

    private HttpCore() {
    }

    /**
     * Runs after EnvConfig.init and CoreConfig.init, whose values go into every request.
     */
    public void initialize(Context context) {
        // OkHttp runs application interceptors in the order added, each wrapping those after it,
        // so the network interceptor is outermost and the log interceptor innermost. The user
        // agent is the config value, "_" and the version, e.g. "ua" and "5.0" give "ua_5.0";
        // bodies are logged only in debug builds.
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new ZNHttpNetworkInterceptor(context))
                .addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    if (!response.isSuccessful()) {
                        // The response is closed before throwing so its connection is released;
                        // any status outside 200 to 299 becomes a StatusCodeException carrying the
                        // code and message.
                        response.close();
                        throw new StatusCodeException(response.code(), response.message());
                    }
                    return response;
                })
                .addInterceptor(new ZNHttpDefaultInterceptor(
                        EnvConfig.getConfig(EnvConstants.KEY_USER_AGENT) + "_" + CoreConfig.getAppVersion()))
                .addInterceptor(new ZNHttpTimeOutInterceptor())
                .addInterceptor(new ZNHttpLogInterceptor(
                        EnvConfig.isDebug() ? ZNHttpLogInterceptor.Level.BODY : ZNHttpLogInterceptor.Level.NONE))
                .build();

        // code fields may come as "0", true or "1_000"
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(int.class, new IntCodeTypeAdapter())
                .registerTypeAdapter(Integer.class, new IntCodeTypeAdapter())
                .create();

        // every service method takes its full URL (@Url), so the base URL only has to be valid
        mRetrofit = new Retrofit.Builder()
                .baseUrl(EnvConfig.getConfig(HostType.SERVER_HOST.getTag()) + "/")
                .client(mOkHttpClient)
                .addConverterFactory(ZNGsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * Fetches the server time, which HttpDataSource.getTimeStamp then serves.
     */
    public void updateTimeStamp() {
        // Asynchronous: this returns at once and the time is stored when the answer arrives.
        ZNApiExecutor.globalExecute(new GetGlobalTimeStamp().build(),
                new ZNApiSubscriber<GenericResp<GetGlobalTimeStamp.Entity>>() {
                    @Override
                    public void onNext(GenericResp<GetGlobalTimeStamp.Entity> resp) {
                        // A failed or empty answer leaves any earlier server time as it was.
                        if (resp.isSuccess() && resp.getBody() != null) {
                            HttpDataSource.getInstance().setTimeStamp(resp.getBody().timestamp);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so without an earlier success getTimeStamp keeps
                        // returning "" and getHeaderMap falls back to the device clock.
                        ZNLog.e(TAG, "updateTimeStamp: " + e.getMessage());
                    }
                });
    }
}
