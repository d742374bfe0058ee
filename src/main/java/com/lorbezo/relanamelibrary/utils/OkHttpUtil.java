/*
 * Keeps one OkHttpClient for the app and posts JSON through it asynchronously. init must run
 * before the first postJsonAsyn, which reads the server setting on every call; setToken affects
 * every later request. Answers outside 2xx reach NetCall.failed like network errors, and the
 * response is closed as soon as success returns.
 */
package com.lorbezo.relanamelibrary.utils;

import android.content.Context;

import com.lorbezo.relanamelibrary.R;
import com.lorbezo.relanamelibrary.bean.HttpLogger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络请求：把 JSON 以 POST 发到 服务器地址 + 接口路径（ConstantUrl），带上 getToken 取得的 token。
 * The server address is the setting "base_url" in the SharedPreferences "relaname"; when it is not
 * set, R.string.relaname_base_url. It ends with "/". Callbacks run off the UI thread.
 */
public class OkHttpUtil {

    public static final String SP_NAME = "relaname";
    public static final String KEY_BASE_URL = "base_url";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpUtil instance;
    private final OkHttpClient client;
    /**
     * Null until init; kept as the application context so the singleton holds no activity.
     */
    private Context mContext;
    /**
     * While null, requests go without the token header.
     */
    private String token;

    private OkHttpUtil() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
        // BODY logs the headers and bodies of each request and answer through HttpLogger.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        client = new OkHttpClient.Builder().addNetworkInterceptor(logging).build();
    }

    public static synchronized OkHttpUtil getInstance() {
        if (instance == null) {
            instance = new OkHttpUtil();
        }
        return instance;
    }

    /**
     * Called by BaseActivity, so the setting can be read.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 保存 token，之后的请求都带上它
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void postJsonAsyn(String url, String json, final NetCall netCall) {
        // Read on each call, so a changed setting applies to the next request.
        String baseUrl = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString(KEY_BASE_URL, mContext.getString(R.string.relaname_base_url));
        Request.Builder builder = new Request.Builder().url(baseUrl + url).post(RequestBody.create(JSON, json));
        if (token != null) {
            builder.header("token", token);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                netCall.failed(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // True for codes 200 to 299; a 404 reaches failed as an IOException with text
                    // such as "404 Not Found".
                    if (response.isSuccessful()) {
                        netCall.success(call, response);
                    } else {
                        netCall.failed(call, new IOException(response.code() + " " + response.message()));
                    }
                } finally {
                    // The body must be read inside success; after this close it can no longer be
                    // read.
                    response.close();
                }
            }
        });
    }

    public interface NetCall {
        /**
         * An IOException thrown here leaves onResponse after the close and is not passed to
         * failed.
         */
        void success(Call call, Response response) throws IOException;

        void failed(Call call, IOException e);
    }
}
