/*
 * Asks the host handler adapter to finish the host that holds the web view. It then reports
 * success at once, whatever the adapter does next.
 */
package com.pingan.module.course_detail.openplatform.task.webview;

import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class CloseAllWebViewTask extends ZNTask {

    public CloseAllWebViewTask(String name, IZNWebView webView, ArrayList<String> callbacks) {
        super(name, webView, callbacks);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // This is the same call CloseWebViewTask makes, so the two tasks act the same as far as
        // this code shows.
        getHostHandlerAdapter().finishHost();
        return createSuccessResult();
    }

}
