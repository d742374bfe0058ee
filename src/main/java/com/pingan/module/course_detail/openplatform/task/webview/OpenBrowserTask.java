/*
 * Hands a page-supplied URL to the host handler adapter to open in a browser. It then reports
 * success at once.
 */
package com.pingan.module.course_detail.openplatform.task.webview;

import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class OpenBrowserTask extends ZNTask {
    @RequestField
    private String url;

    public OpenBrowserTask(String name, IZNWebView webView, ArrayList<String> callbacks) {
        super(name, webView, callbacks);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // The URL is passed unchecked, so a null or empty value reaches the adapter as is.
        getHostHandlerAdapter().openBrowser(url);
        return createSuccessResult();
    }

}
