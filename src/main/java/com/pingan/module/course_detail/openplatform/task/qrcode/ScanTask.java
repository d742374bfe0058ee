/*
 * Opens QR code capture through the QR code adapter and returns a hang-up result straight away.
 * The callback then finishes the task through onResult. A scan stores the decoded text and
 * succeeds. Missing permission fails with code 1061 and cancelling fails with 1062, each with its
 * message from ZNErrorCode.
 */
package com.pingan.module.course_detail.openplatform.task.qrcode;

import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.ResponseField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.business.IQRCode;
import com.pingan.module.course_detail.openplatform.common.ZNErrorCode;
import com.pingan.module.course_detail.openplatform.data.FailureResponse;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class ScanTask extends ZNTask {
    @RequestField
    private String type;

    @ResponseField
    private String text;

    public ScanTask(String TAG, IZNWebView znWebView, ArrayList<String> znPermissions) {
        super(TAG, znWebView, znPermissions);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        getQRCodeAdapter().goToCapture(new IQRCode.onCaptureCallBack() {
            @Override
            public void onCaptureNoPermission() {
                onResult(createFailureResult(new FailureResponse(1061, ZNErrorCode.getMessage(1061))));
            }

            @Override
            public void onCaptureSuccess(String result) {
                // text is set before createSuccessResult() is called so the result carries the
                // scanned string.
                text = result;
                onResult(createSuccessResult());
            }

            @Override
            public void onCaptureCancel() {
                // A user cancel is reported as a failure, not as an empty success.
                onResult(createFailureResult(new FailureResponse(1062, ZNErrorCode.getMessage(1062))));
            }
        });
        return createHangUpResult();
    }
}
