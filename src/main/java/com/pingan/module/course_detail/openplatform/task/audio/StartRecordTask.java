/*
 * Starts audio recording through the task's audio adapter and returns the success result at once,
 * without waiting for any recording outcome; the recorded file path is handed back by the separate
 * stop task.
 */
package com.pingan.module.course_detail.openplatform.task.audio;

import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class StartRecordTask extends ZNTask {

    public StartRecordTask(String taskName, IZNWebView webView, ArrayList<String> params) {
        super(taskName, webView, params);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        getAudioAdapter().startRecord();
        return createSuccessResult();
    }
}
