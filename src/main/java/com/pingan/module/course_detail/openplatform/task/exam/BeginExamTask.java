/*
 * Tells the page whether the exam may be entered by setting isCanEnter from the face-recognition
 * switch, read with the web view's context, then returns success.
 */
package com.pingan.module.course_detail.openplatform.task.exam;

import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.module.course_detail.openplatform.annotation.ResponseField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class BeginExamTask extends ZNTask {

    @ResponseField
    private boolean isCanEnter;

    public BeginExamTask(String taskName, IZNWebView webView, ArrayList<String> params) {
        super(taskName, webView, params);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // 是否开启了人脸识别
        isCanEnter = FaceConstant.isFaceEnabled(getWebView().getContext());
        return createSuccessResult();
    }
}
