/*
 * Moves the attached web view one step back in its history and reports success straight away.
 */
package com.pingan.module.course_detail.openplatform.task.webview;

import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class GoBackTask extends ZNTask {

    public GoBackTask(String name, IZNWebView webView, ArrayList<String> callbacks) {
        super(name, webView, callbacks);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // Unlike LoadURLTask, this does not check for null, so a web view must already be attached
        // when the task runs.
        getWebView().goBack();
        return createSuccessResult();
    }
}
