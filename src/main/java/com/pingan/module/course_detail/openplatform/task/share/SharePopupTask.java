/*
 * Opens a share popup with content supplied by the web page. It optionally tags the share with a
 * business value taken from a JSON parameter. The task returns a hang-up result straight away. The
 * share callback then reports to the page when a share channel is picked, when the share succeeds,
 * or when it fails with the adapter's code and message.
 */
package com.pingan.module.course_detail.openplatform.task.share;

import com.google.gson.JsonObject;
import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.ResponseField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.business.IShare;
import com.pingan.module.course_detail.openplatform.data.FailureResponse;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class SharePopupTask extends ZNTask {
    /**
     * The key read from param to fill shareBusiness.
     */
    public static final String KEY_SHARE_BUSINESS = "shareBusiness";
    public static final String H5_SHARE_BUSINESS_LUCKY_TURNTABLE = "1";
    public static final String H5_SHARE_BUSINESS_PANORAMA = "2";
    @RequestField
    private String url;
    @RequestField
    private String title;
    @RequestField
    private String content;
    @RequestField
    private String image;
    /**
     * Passed through to the adapter as the set of share channels to offer. It may be null if the
     * page sent none.
     */
    @RequestField
    private String[] shareTypes;
    /**
     * Filled in by OnStartShare with the channel the user picked, so it goes back to the page with
     * that result.
     */
    @ResponseField
    private String shareType;
    @RequestField
    private JsonObject param;
    @ResponseField
    private String shareBusiness;

    public SharePopupTask(String name, IZNWebView webView, ArrayList<String> callbacks) {
        super(name, webView, callbacks);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        // Without the key, or without param, shareBusiness stays null and is passed on as null.
        if (param != null && param.get(KEY_SHARE_BUSINESS) != null) {
            shareBusiness = param.get(KEY_SHARE_BUSINESS).getAsString();
        }

        // The second argument is null because this popup offers a list of channels rather than one
        // fixed share type, which is the opposite of ShareTask.
        getShareAdapter().share(shareBusiness, null, shareTypes, url, title, content, image, new IShare.OnShareCallBack() {

            @Override
            public void OnSuccess() {
                onResult(createSuccessResult());
            }

            @Override
            public void OnStartShare(String shareType) {
                // Qualified with the outer class because the parameter shadows the field of the
                // same name.
                SharePopupTask.this.shareType = shareType;
                onResult(createSuccessResult());
            }

            @Override
            public void OnFailure(final int code,final String msg) {
                onResult(createFailureResult(new FailureResponse(code, msg)));
            }
        });
        // The page receives its answer only later, through onResult from the callback above.
        return createHangUpResult();
    }
}
