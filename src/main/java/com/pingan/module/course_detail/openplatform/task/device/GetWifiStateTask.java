/*
 * Reports whether Wi-Fi is enabled as the text "true" or "false" in the wifiState response field,
 * read from the network utility when the task runs.
 */
package com.pingan.module.course_detail.openplatform.task.device;

import com.pingan.jar.utils.MobileUtilFactory;
import com.pingan.module.course_detail.openplatform.annotation.ResponseField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * 获取网络状态任务
 */
public class GetWifiStateTask extends ZNTask {

    @ResponseField
    private String wifiState;

    public GetWifiStateTask(String taskName, IZNWebView webView, ArrayList<String> params) {
        super(taskName, webView, params);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // The field is a String, so the boolean is stored in its text form.
        wifiState = String.valueOf(MobileUtilFactory.getNetworkUtil().isWifiEnabled());
        return createSuccessResult();
    }
}
