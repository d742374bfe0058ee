/*
 * Shows a share panel for the page's type, link, image, title and introduction, with an isHide
 * value passed as given. It logs the request and forwards every field unchanged to the share
 * adapter's shareShow. The task returns a hang-up result, and the option callback later reports
 * success, or failure with the adapter's code and message.
 */
package com.pingan.module.course_detail.openplatform.task.share;

import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.business.IShare;
import com.pingan.module.course_detail.openplatform.data.FailureResponse;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class ShowShareTask extends ZNTask {
    @RequestField
    private String type;
    @RequestField
    private String imageUrl;
    @RequestField
    private String url;
    @RequestField
    private String title;
    @RequestField
    private String introduction;
    /**
     * Kept as a string and passed straight to the adapter without being parsed here.
     */
    @RequestField
    private String isHide;

    public ShowShareTask(String name, IZNWebView webView, ArrayList<String> callbacks) {
        super(name, webView, callbacks);
    }

    /**
     * Lists every request field, so the debug log in call shows exactly what the page sent.
     */
    @Override
    public String toString() {
        return "ShowShareTask{" +
                "type='" + type + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", introduction='" + introduction + '\'' +
                ", isHide='" + isHide + '\'' +
                '}';
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        // Concatenating this invokes the toString above.
        ZNLog.d(TAG, "ShowShareTask call:" + this);
        // Uses the option callback variant, which has only success and failure. The result
        // therefore arrives only when the adapter finishes, not when sharing starts.
        getShareAdapter().shareShow(type, url, imageUrl, title, introduction, isHide, new IShare.OnShareOptionCallBack() {
            @Override
            public void OnSuccess() {
                onResult(createSuccessResult());
            }

            @Override
            public void OnFailure(int code, String msg) {
                onResult(createFailureResult(new FailureResponse(code,msg)));
            }
        });
        // The response is sent later through onResult from one of the two callbacks.
        return createHangUpResult();
    }
}
