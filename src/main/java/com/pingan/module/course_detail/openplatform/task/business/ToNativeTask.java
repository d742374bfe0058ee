/*
 * Passes a request to open another native function on to the task flow instead of jumping
 * directly. call checks that a name was given, then returns an EXECUTE_TASK result whose extra
 * data carries that name and the raw JSON request. When the flow resumes this task, onResume reads
 * the execution flag from the returned bundle and reports a failure if the flag is absent or
 * false.
 */
package com.pingan.module.course_detail.openplatform.task.business;

import android.os.Bundle;

import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.ResponseField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.common.ZNConstants;
import com.pingan.module.course_detail.openplatform.common.ZNErrorCode;
import com.pingan.module.course_detail.openplatform.data.FailureResponse;
import com.pingan.module.course_detail.openplatform.task.DoLastActionType;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * 用于直接跳转到另外一个原生业务去的协作任务
 * 这些任务流程结束，并跳转到另外一个原生分支去
 *
 */
public class ToNativeTask extends ZNTask {
    @RequestField
    private String name;
    @RequestField
    private String param;
    @ResponseField
    private String data;

    public ToNativeTask(String taskName, IZNWebView webView, ArrayList<String> params) {
        super(taskName, webView, params);
    }

    @Override
    protected void onResume(Bundle extraData) {
        super.onResume(extraData);
        // Defaults to false, so a bundle without the flag counts as a failed jump; on success no
        // result is sent from here.
        boolean isSuccess = extraData.getBoolean(ZNConstants.ZNTaskKey.TASK_EXECUTE_RESULT, false);
        if(!isSuccess){
            onResult(createFailureResult(new FailureResponse(1048, ZNErrorCode.getMessage(1048))));
        }
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // A missing name fails at once with the same error code used for a failed jump, and
        // nothing is handed on.
        if (name == null) {
            return createFailureResult(new FailureResponse(1048, ZNErrorCode.getMessage(1048)));
        }
        // 不要直接请求跳转，叫DoLastAction代替我跳转
        TaskResult result = createResult(DoLastActionType.EXECUTE_TASK);
        result.getExtraData().putString(ZNConstants.ZNTaskKey.FUNCTION_NAME, name);
        result.getExtraData().putString(ZNConstants.ZNTaskKey.JSON_RAW_DATA, getRawJsonData());
        return result;
    }
}
