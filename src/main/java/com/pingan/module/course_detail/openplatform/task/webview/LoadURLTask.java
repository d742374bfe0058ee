/*
 * Loads a URL either in a new window opened by the host handler adapter or in the current web
 * view. It acts as the callback for that new window. When onBack is called, it runs a JavaScript
 * callback named by the page in the current web view.
 */
package com.pingan.module.course_detail.openplatform.task.webview;

import android.text.TextUtils;

import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.business.CallBack;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class LoadURLTask extends ZNTask implements CallBack {
    /**
     * Only an isNewWindow value equal to this opens a new window. Zero, the default when the field
     * is absent, and every other value load in place.
     */
    private static final int TRUE = 1;
    @RequestField
    private int isNewWindow;
    @RequestField
    private String url;
    @RequestField
    private String functionName;

    public LoadURLTask(String name, IZNWebView webView, ArrayList<String> callbacks) {
        super(name, webView, callbacks);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        if (isNewWindow == TRUE) {
            // Passing this as the CallBack is what lets onBack below run when the host reports
            // back.
            getHostHandlerAdapter().newWindow(url, this);
        } else if (getWebView() != null) {
            getWebView().loadUrl(url);
        }

        // Success is returned even when the web view is null and nothing was loaded.
        return createSuccessResult();
    }

    @Override
    public void onBack() {
        // Both checks are needed: without a web view there is nothing to load into, and without a
        // function name there is no page callback to run.
        if (getWebView() != null && !TextUtils.isEmpty(functionName)) {
            getWebView().loadUrl(createJsCbResult(functionName));
        }
    }

}
