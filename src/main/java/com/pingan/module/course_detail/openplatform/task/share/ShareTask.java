/*
 * Shares content through one fixed share channel picked by index. It can also ask the adapter to
 * generate a share picture. The task returns a hang-up result, and the callback later delivers
 * success, or failure with the adapter's code and message.
 */
package com.pingan.module.course_detail.openplatform.task.share;

import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.ResponseField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.business.IShare;
import com.pingan.module.course_detail.openplatform.data.FailureResponse;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class ShareTask extends ZNTask {
    /**
     * The needSaveSharePic value that triggers picture generation. Any other value, including
     * null, skips it.
     */
    private final static String SAVE = "1";

    @RequestField
    private String url;
    @RequestField
    private String title;
    @RequestField
    private String content;
    @RequestField
    private String image;
    /**
     * Used as an index into IShare.ShareType.values(), so it must lie from zero to one less than
     * the number of constants. Otherwise the lookup throws before anything is shared.
     */
    @RequestField
    private int type;
    @ResponseField
    private String shareType;
    @RequestField
    private String needSaveSharePic;

    public ShareTask(String name, IZNWebView webView, ArrayList<String> callbacks) {
        super(name, webView, callbacks);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        // The business and channel-list arguments are null because one channel is chosen directly
        // by type.
        getShareAdapter().share(null, IShare.ShareType.values()[type], null, url, title, content, image, new IShare.OnShareCallBack() {
            @Override
            public void OnSuccess() {
                onResult(createSuccessResult());
            }

            @Override
            public void OnFailure(final int code, final String msg) {
                onResult(createFailureResult(new FailureResponse(code, msg)));
            }

            @Override
            public void OnStartShare(String type) {

            }
        });

        // Runs right after the share is started, without waiting for its callback, so the picture
        // request does not depend on the share outcome.
        if (SAVE.equals(needSaveSharePic)) {
            getShareAdapter().generateSharePic(0, "");
        }

        // The page's result comes later through onResult in the callback.
        return createHangUpResult();
    }
}
