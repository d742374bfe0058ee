/*
 * Asks the task flow to route the back key to the page's own script handler. call returns an
 * INTERCEPT_BACK_PRESSED result tagged with the current page URL. When the flow resumes the task,
 * onResume sends the success result.
 */
package com.pingan.module.course_detail.openplatform.task.navigation;

import android.os.Bundle;

import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.common.ZNConstants;
import com.pingan.module.course_detail.openplatform.task.DoLastActionType;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * 在一个页面中, 拦截手机返回键, 触发JS自定义行为
 */
public class SetNavigationJSBackTask extends ZNTask {

    public SetNavigationJSBackTask(String taskName, IZNWebView webView, ArrayList<String> params) {
        super(taskName, webView, params);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        TaskResult result = createResult(DoLastActionType.INTERCEPT_BACK_PRESSED);
        result.getExtraData().putString(ZNConstants.ZNTaskKey.PAGE_URL, getWebView().getPageUrl());
        return result;
    }

    @Override
    protected void onResume(Bundle extraData) {
        super.onResume(extraData);
        // Success is reported without reading extraData, so each resume answers the page with
        // success.
        onResult(createSuccessResult());
    }
}
