/*
 * Asks the host handler adapter to finish the host of the current web view. It then reports
 * success straight away.
 */
package com.pingan.module.course_detail.openplatform.task.webview;

import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class CloseWebViewTask extends ZNTask {

    public CloseWebViewTask(String name, IZNWebView webView, ArrayList<String> callbacks) {
        super(name, webView, callbacks);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // Success is created after finishHost returns, so the page gets an answer only if that
        // call does not throw.
        getHostHandlerAdapter().finishHost();
        return createSuccessResult();
    }
}
