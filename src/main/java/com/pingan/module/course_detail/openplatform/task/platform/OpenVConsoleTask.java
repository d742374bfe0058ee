/*
 * Returns LogConfig's vConsole status to the page. call() copies it into the openVconsole response
 * field and returns a success result straight away, with no request and no callback.
 */
package com.pingan.module.course_detail.openplatform.task.platform;

import com.pingan.module.course_detail.LogConfig;
import com.pingan.module.course_detail.openplatform.annotation.ResponseField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class OpenVConsoleTask extends ZNTask {
    @ResponseField
    private int openVconsole;

    public OpenVConsoleTask(String tag, IZNWebView znWebView, ArrayList<String> permissions) {
        super(tag, znWebView, permissions);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        // The int is passed through as is, so whatever value LogConfig returns is what the page
        // receives.
        openVconsole = LogConfig.getVConsoleStatus();
        return createSuccessResult();
    }
}
