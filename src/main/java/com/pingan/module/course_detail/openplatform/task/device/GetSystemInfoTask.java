/*
 * Reports device details to the page: a persistent device id, the Android SDK level, a fixed app
 * version string and a manufacturer-plus-model label. call fills the four response fields from the
 * helpers below and returns success.
 */
package com.pingan.module.course_detail.openplatform.task.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.pingan.base.ZNApplication;
import com.pingan.module.course_detail.openplatform.annotation.ResponseField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;
import java.util.UUID;

public class GetSystemInfoTask extends ZNTask {
    /**
     * Name of the private SharedPreferences file that keeps the generated device id across
     * launches.
     */
    private static final String SP_TABLE_NAME = "GetSystemInfoTask";
    private static final String KEY_DEVICE_ID = "deviceId";

    @ResponseField
    private String systemVersion;
    @ResponseField
    private String zhiniaoVersion;
    @ResponseField
    private String model;
    @ResponseField
    private String deviceId;

    public GetSystemInfoTask(String taskName, IZNWebView webView, ArrayList<String> params) {
        super(taskName, webView, params);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        deviceId = getUUID();
        // SDK level as a decimal string, e.g. 28 becomes "28".
        systemVersion = String.valueOf(Build.VERSION.SDK_INT);
        zhiniaoVersion = "5.3.0";
        model = getModel();
        return createSuccessResult();
    }

    /**
     * 保存设备id
     */
    private String getUUID() {
        SharedPreferences sp = ZNApplication.getZNContext().getSharedPreferences(SP_TABLE_NAME, Context.MODE_PRIVATE);
        String deviceId = sp.getString(KEY_DEVICE_ID, "");
        // Only the first call, or one after the app's data is cleared, finds no stored id and
        // creates a random UUID. apply writes it in the background, so later calls return the same
        // id.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            sp.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    private String getModel() {
        // 厂商名加去掉空白的机型名
        String model = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(Build.MODEL)) {
            // \s* removes every whitespace run, e.g. manufacturer "Acme" and model " X 10 " give
            // "AcmeX10". With an empty model, only the manufacturer is used.
            model = String.format("%s%s", Build.MANUFACTURER, Build.MODEL.trim().replaceAll("\\s*", ""));
        }
        return model;
    }
}
