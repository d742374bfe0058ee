/*
 * Moves the attached web view one step forward in its history and reports success straight away.
 */
package com.pingan.module.course_detail.openplatform.task.webview;

import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class GoForwardTask extends ZNTask {

    public GoForwardTask(String name, IZNWebView webView, ArrayList<String> callbacks) {
        super(name, webView, callbacks);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // There is no null check here, so the task relies on a web view being attached.
        getWebView().goForward();
        return createSuccessResult();
    }

}
