/*
 * Checks a JSON parameter object for an award picture share, then asks the share adapter to share
 * it. The check runs in order: the object itself, then id, then type, then prizeId. The first
 * missing or invalid value returns a failure with a localized message. Once every check passes,
 * the task returns a hang-up result. The share callback later reports success, setting state to
 * SUC, or failure carrying the adapter's own code and message.
 */
package com.pingan.module.course_detail.openplatform.task.share;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.ResponseField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.business.IShare;
import com.pingan.module.course_detail.openplatform.data.FailureResponse;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class ShareAwardPicTask extends ZNTask {

    /**
     * Holds the keys id, type and prizeId. It is read only through the KEY_ constants below.
     */
    @RequestField
    private JsonObject param;

    /**
     * Reported back to the page with the result. It is only ever assigned SUC, on the success
     * path.
     */
    @ResponseField
    private int state;

    public ShareAwardPicTask(String name, IZNWebView webView, ArrayList<String> callbacks) {
        super(name, webView, callbacks);
    }

    private static final String KEY_PRIZE_ID = "prizeId";
    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "type";
    private static final int SUC = 1;
    private static final int FAIL = 2;
    private static final int CANCEL = 3;
    private static final int POP_SHARE = 4;

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {

        if (param == null) {
            return createFailureResult(new FailureResponse(-1, getApplicationContext().
                    getString(R.string.param_cannot_be_empty)));
        }

        // A missing id key becomes an empty string, so an absent key and an empty value both fail
        // the check below.
        String id = param.get(KEY_ID) != null ? param.get(KEY_ID).getAsString() : "";
        if (TextUtils.isEmpty(id)) {
            return createFailureResult(new FailureResponse(-1, getApplicationContext().
                    getString(R.string.id_cannot_be_empty)));
        }

        // Starting at zero means an absent type key falls into the same failure as an explicit
        // zero or negative value. For example, a type of 0 or -1 fails, while 3 passes.
        int type = 0;
        if (param.get(KEY_TYPE) != null) {
            type = param.get(KEY_TYPE).getAsInt();
        }
        if (type <= 0) {
            return createFailureResult(new FailureResponse(-1, getApplicationContext().
                    getString(R.string.type_cannot_be_empty)));
        }

        String prizeId = "";
        if (param.get(KEY_PRIZE_ID) != null) {
            prizeId = param.get(KEY_PRIZE_ID).getAsString();
        }
        if (TextUtils.isEmpty(prizeId)) {
            return createFailureResult(new FailureResponse(-1, getApplicationContext().
                    getString(R.string.prize_id_cannot_be_empty)));
        }

        // Only type and prizeId are passed on. The id checked above serves only as a
        // required-field gate.
        getShareAdapter().shareAwardPic(type, prizeId,
                new IShare.OnShareCallBack() {
                    @Override
                    public void OnSuccess() {
                        state = SUC;
                        onResult(createSuccessResult());
                    }

                    // Left empty, so the start of a share sends no result, and the task stays
                    // pending until success or failure.
                    @Override
                    public void OnStartShare(String shareType) {

                    }

                    @Override
                    public void OnFailure(int code, String msg) {
                        onResult(createFailureResult(new FailureResponse(code, msg)));
                    }
                });

        // The call returns before the share finishes. The real outcome reaches the page later
        // through onResult.
        return createHangUpResult();
    }
}
