/*
 * Uploads files and form fields to a URL as a multipart POST, either enqueued or run on the
 * calling thread, and reports the outcome through the listener carried by UploadParam. Both paths
 * pass through check and getRequest, then share parseResponse, which turns a 2xx JSON-object body
 * into onSuccess and every other outcome into onFailure. The sync flag decides where callbacks
 * run: asynchronous results are posted to the main looper's Handler, synchronous ones are
 * delivered directly. Requests are tagged with their remote URL so cancel can find them among the
 * client dispatcher's calls.
 */
package com.pingan.common.core.download.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.log.ZNLog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import paokhttp3.Call;
import paokhttp3.Callback;
import paokhttp3.MediaType;
import paokhttp3.MultipartBody;
import paokhttp3.OkHttpClient;
import paokhttp3.Request;
import paokhttp3.RequestBody;
import paokhttp3.Response;

public class ZnUploader {

    /**
     * The nested holder class is only loaded when getInstance first reads it, so the single
     * instance and its client are built lazily, and class loading ensures one construction.
     */
    public static class Holder {
        private static ZnUploader instance = new ZnUploader();
    }

    public static ZnUploader getInstance() {
        return Holder.instance;
    }

    public static final String TAG = "ZnUploader";
    private OkHttpClient mOkHttpClient;
    /**
     * Static and bound to the main looper, so every asynchronous callback reaches the UI thread
     * whichever OkHttp worker thread got the response.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private ZnUploader() {
        if (mOkHttpClient == null) {
            // Starts from the shared HttpCore client's builder, so this client keeps that client's
            // settings and only the write timeout is changed, to 50 seconds.
            OkHttpClient.Builder builder = HttpCore.getInstance().getOkHttpClient().newBuilder();
            mOkHttpClient = builder.writeTimeout(50, TimeUnit.SECONDS)
                    .build();
        }
    }


    /*
     * 上传文件
     */
    public void upload(final UploadParam param) {
        // check returns true when the upload must be skipped (no client, null param or empty URL);
        // the method then returns without telling the listener.
        if (check(param)) {
            return;
        }
        Request request = getRequest(param);
        asyncUpload(param, request);
    }

    /*
     * 同步上传
     */
    public void uploadSync(final UploadParam param) {
        if (check(param)) {
            return;
        }
        Request request = getRequest(param);

        // execute blocks the current thread, so on Android this path must not run on the main
        // thread; all listener callbacks happen on this same thread.
        Call call = mOkHttpClient.newCall(request);
        try {
            Response response = call.execute();
            // An IOException raised while parseResponse reads the body is also caught below and
            // reported as a failure.
            parseResponse(call, response, param, true);
        } catch (IOException e) {
            ZNLog.d(TAG, "upload failed to server:" + e.getMessage());
            // Unlike the async path, this passes the original message along.
            if (param.getListener() != null) {
                param.getListener()
                        .onFailure(call, new IOException("upload failed to server:" + e.getMessage()));
            }
        }
    }

    private boolean check(UploadParam param) {
        if (mOkHttpClient == null) {
            return true;
        }
        if (param == null || TextUtils.isEmpty(param.getRemoteUrl())) {
            return true;
        }
        return false;
    }

    private Request getRequest(final UploadParam param) {

        ZNLog.d(TAG, "url:" + param.getRemoteUrl());
        String url = param.getRemoteUrl();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Even with the MIXED type, each entry below is still written as a form-data part with a
        // Content-Disposition name.
        builder.setType(MultipartBody.MIXED);//数据混合模式
        if (param.getBody() != null) {
            // Each map entry becomes one part: a File is streamed as a file part named by its file
            // name, anything else is sent as text from toString; e.g. {"avatar": File("/x/a.png"),
            // "uid": 42} gives a file part "avatar" with filename a.png and a text part "uid" with
            // value "42".
            for (String key : param.getBody().keySet()) {
                Object obj = param.getBody().get(key);
                if (!(obj instanceof File)) {
                    builder.addFormDataPart(key, obj.toString());
                } else {
                    File file = (File) obj;
                    // A null MediaType leaves the file part without a Content-Type header.
                    RequestBody requestBody = RequestBody.create((MediaType) null, file);
                    builder.addFormDataPart(key, file.getName(), requestBody);
                }
            }
        }

        MultipartBody multipartBody = builder.build();

        Request request = new Request.Builder()
                .url(url)
                .tag(param.getRemoteUrl())
                .post(new ProgressRequestBody(multipartBody, param.getListener()))
                .build();
        return request;

    }

    private void asyncUpload(final UploadParam param, Request request) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ZNLog.e(TAG, e.toString());
                if (param.getListener() != null) {
                    // The original exception is only logged; the listener gets a new IOException
                    // with a fixed message, delivered on the main thread.
                    postFailure(param.getListener(), call,
                            new IOException("upload failed to server:"), false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp worker thread; this overload passes sync=false, so results are
                // posted to the main thread.
                parseResponse(call, response, param);
            }
        });
    }

    private void parseResponse(final Call call, Response response, final UploadParam param)
            throws IOException {

        parseResponse(call, response, param, false);
    }

    /**
     * 解析结果
     */
    private void parseResponse(Call call, Response response, final UploadParam param,
            boolean sync)
            throws IOException {

        final UploadListener listener = param.getListener();
        // Without a listener there is nothing to report, so the response is not examined.
        if (listener == null) return;

        // isSuccessful covers codes 200 to 299; e.g. a 413 or 500 goes straight to onFailure
        // without the body being read.
        if (!response.isSuccessful()) {//返回码不是2xx
            ZNLog.d(TAG, "upload failed to server");
            postFailure(listener, call, new IOException("upload failed to server:"), sync);
            return;
        }
        ZNLog.e(TAG, String.format("upload to\"%s\"%s", call.request().url(), " isSuccessful"));
        if (response.body() != null) {
            // string() reads the whole body into memory; an IOException here leaves this method
            // instead of becoming an onFailure.
            String resultStr = response.body().string();
            try {
                // The body must be a JSON object: "{\"code\":0}" reaches onSuccess, while "[1,2]"
                // or plain text throws and is reported as a parse failure.
                final JSONObject jsonObject = new JSONObject(resultStr);
                postSuccess(listener, call, response, jsonObject, sync);

            } catch (Exception e) {
                ZNLog.d(TAG, "error parse to json ");
                postFailure(listener, call, new IOException("error parse to json "), sync);
            }
        } else {
            ZNLog.d(TAG, "response body == null");
            postFailure(listener, call, new IOException("response body == null"), sync);
        }

    }

    /**
     * 取消指定标记下的任务
     */
    public void cancel(String tag) {
        if (mOkHttpClient == null) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // Both running and queued calls are scanned, since an enqueued call may still be waiting
        // in the dispatcher; a cancelled call ends in an IOException that reaches the listener's
        // onFailure on either path.
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }


    private void postFailure(final UploadListener listener, final Call call, final IOException e,
            boolean sync) {
        // sync is true only on the uploadSync path; then the listener is called on the current
        // thread, with no Handler post.
        if (sync) {
            listener.onFailure(call, e);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(call, e);
                }
            });
        }
    }

    private void postSuccess(final UploadListener listener, final Call call,
            final Response response,
            final JSONObject jsonObject, boolean sync) {
        if (sync) {
            listener.onSuccess(call, response, jsonObject);

        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(call, response, jsonObject);
                }
            });
        }
    }

}
