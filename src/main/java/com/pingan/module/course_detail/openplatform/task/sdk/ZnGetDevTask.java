/*
 * Answers a web page's device query with a fixed literal string in the response field dev and
 * marks the SDK's web view as initialised through the ZNSDKManager singleton. The call always
 * succeeds.
 */
package com.pingan.module.course_detail.openplatform.task.sdk;

import com.pingan.module.course_detail.ZNSDKManager;
import com.pingan.module.course_detail.openplatform.annotation.ResponseField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class ZnGetDevTask extends ZNTask {
    /**
     * Sent back to the page as a response field; it is set only inside call().
     */
    @ResponseField
    private String dev;

    public ZnGetDevTask(String taskId, IZNWebView webView, ArrayList<String> whiteList) {
        super(taskId, webView, whiteList);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        dev = "cheanda";
        // Records the web view as initialised on the shared SDK manager, so this query also acts
        // as the page's startup signal.
        ZNSDKManager.getInstance().setWebviewInit(true);
        return createSuccessResult();
    }
}
