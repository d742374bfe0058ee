/*
 * Bridges a web page's bank data share request to the share adapter, forwarding an image URL and a
 * JSON payload. The request completes at once with success. It does not wait for any outcome from
 * the adapter.
 */
package com.pingan.module.course_detail.openplatform.task.share;

import com.google.gson.JsonObject;
import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class BankDataShare extends ZNTask {
    @RequestField
    private String imgUrl;
    @RequestField
    private JsonObject data;

    public BankDataShare(String name, IZNWebView webView, ArrayList<String> callbacks) {
        super(name, webView, callbacks);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // The adapter takes no callback here, so nothing from the share itself reaches the page.
        // The success below only means the call was handed off without throwing.
        getShareAdapter().bankDataShare(imgUrl, data);
        return createSuccessResult();
    }
}
