/*
 * Base callback for uploads: subclasses must handle success with the parsed JSON and failure with
 * the IOException, while progress has a default that only logs.
 */
package com.pingan.common.core.download.upload;

import com.pingan.common.core.log.ZNLog;

import java.io.IOException;

import org.json.JSONObject;

import paokhttp3.Call;
import paokhttp3.Response;

/**
 * @description  上传时请求结果返回的监听器
 */
public  abstract  class UploadListener  {

    private static final String TAG = UploadListener.class.getSimpleName();

    public abstract void onSuccess(Call call, Response response, JSONObject json);

    public abstract void onFailure(Call call, IOException e);

    /**
     * 文件上传进度
     *
     * @param total
     * @param cur
     */
    public void onUpLoading(long total, long cur) {

        // Also logs the thread name; the overrides in this package call super first to keep this
        // log.
        ZNLog.d(TAG, "onUpLoading------>total:" + total + "_cur:" + cur + "   Thread：   " + Thread.currentThread().getName());
    }
}
