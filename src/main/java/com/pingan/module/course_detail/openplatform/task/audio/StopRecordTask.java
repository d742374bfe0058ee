/*
 * Stops audio recording and hands the recorded file path back to the page asynchronously. call
 * asks the audio adapter to stop and returns a hang-up result straight away. Later, the adapter's
 * callback stores the path and delivers the success result through onResult.
 */
package com.pingan.module.course_detail.openplatform.task.audio;

import com.pingan.module.course_detail.openplatform.annotation.ResponseField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.business.IAudio;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * 用于和前端交互的录音任务列
 */
public class StopRecordTask extends ZNTask {

    @ResponseField
    String localFile;

    public StopRecordTask(String taskName, IZNWebView webView, ArrayList<String> params) {
        super(taskName, webView, params);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        getAudioAdapter().stopRecord(new IAudio.CallBack(){
            @Override
            public void onFinish(String localFile) {
                // The path is stored before createSuccessResult runs, so the response field
                // already holds it when the success result is built.
                StopRecordTask.this.localFile = localFile;
                StopRecordTask.this.onResult(createSuccessResult());
            }
        });
        return createHangUpResult();
    }
}
