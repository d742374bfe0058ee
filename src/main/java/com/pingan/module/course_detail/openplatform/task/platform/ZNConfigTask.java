/*
 * Sets the list of JS APIs the page may use. call() builds a ConfigRequestModel from the page URL
 * and the request fields, posts it with ZNConfigHttpClient and returns a hang-up result. When the
 * server reports success, the listener checks sign_encrypt against an MD5 of url, signature and
 * KEYSTORE. Only on a match does it return an UPDATE_API_LIST result carrying jsApiList. When the
 * task is later resumed, onResume reports a plain success.
 */
package com.pingan.module.course_detail.openplatform.task.platform;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.jar.utils.encrypt.MD5;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.Response;
import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.common.ZNConstants;
import com.pingan.module.course_detail.openplatform.data.FailureResponse;
import com.pingan.module.course_detail.openplatform.http.ZNConfigHttpClient;
import com.pingan.module.course_detail.openplatform.task.DoLastActionType;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class ZNConfigTask extends ZNTask {
    private static final String KEYSTORE = "YOUR_KEYSTORE_KEY";

    @RequestField
    private String corpId;
    @RequestField
    private String agentId;
    @RequestField
    private int timeStamp;
    @RequestField
    private String nonceStr;
    @RequestField
    private String signature;
    @RequestField
    private String[] jsApiList;

    private String url;


    public ZNConfigTask(String TAG, IZNWebView znWebView, ArrayList<String> znPermissions) {
        super(TAG, znWebView, znPermissions);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        // For the corp matched by isZZ, the regex cuts from the first '?' to the end, so
        // "a/page?x=1&y=2" becomes "a/page". url is kept in a field because the listener must hash
        // exactly the same string that was sent.
        url = isZZ() ? getWebView().getPageUrl().replaceAll("\\?.*", "") : getWebView().getPageUrl();
        ZNConfigHttpClient.ConfigRequestModel requestModel = new ZNConfigHttpClient.ConfigRequestModel();
        requestModel.setUrl(url);
        requestModel.setCorpId(corpId);
        requestModel.setJsApiList(jsApiList);
        requestModel.setNonceStr(nonceStr);
        // signature is not sent in the request. It is used only in the MD5 check in the listener.
        requestModel.setTimeStamp(timeStamp);

        ZNConfigHttpClient httpClient = new ZNConfigHttpClient();
        httpClient.request(new BaseHttpController.HttpListener() {
            @Override
            public void onHttpFinish(BaseReceivePacket rp) {
                ZNConfigHttpClient.ConfigResponseModel model = getGson().fromJson(rp.getResult(), new TypeToken<ZNConfigHttpClient.ConfigResponseModel>() {
                }.getType());
                if (model.isSuccess()) {
                    TaskResult taskResult;
                    String sign = model.getSign_encrypt();
                    // The three parts are joined with no separator, so url "a/page" and signature
                    // "s1" give an MD5 of "a/pages1" followed by KEYSTORE. The comparison ignores
                    // case, so upper- and lower-case hex digests both match.
                    String md5 = MD5.getMD5MessageDigest(String.format("%s%s%s", url, signature, KEYSTORE));
                    if (md5.equalsIgnoreCase(sign)) {
                        // On a match, jsApiList is stored in the result's extra bundle under
                        // API_ARRAY together with the UPDATE_API_LIST action.
                        taskResult = createResult(DoLastActionType.UPDATE_API_LIST);
                        Bundle bundle = taskResult.getExtraData();
                        bundle.putStringArray(ZNConstants.ZNTaskKey.API_ARRAY, jsApiList);
                    } else {
                        // A server success with a wrong signature still fails, using the same code
                        // 1000 as a transport error, so only the message tells them apart.
                        taskResult = createFailureResult(new FailureResponse(1000, "MD5 check failed"));
                    }
                    onResult(taskResult);
                } else {
                    // A server-side failure passes on the server's own errcode and errmsg.
                    onResult(createFailureResult(new FailureResponse(model.getErrcode(), model.getErrmsg())));
                }
            }

            @Override
            public void onHttpError(int httpCode, Response response) {
                onResult(createFailureResult(new FailureResponse(1000, response.getMessage())));
            }
        }, getGson().toJson(requestModel));
        return createHangUpResult();
    }

    /**
     * After the superclass handles extraData, resuming reports a plain success result. No other
     * path in this class creates one.
     */
    @Override
    protected void onResume(Bundle extraData) {
        super.onResume(extraData);
        onResult(createSuccessResult());
    }

    // This corp's page url is signed without its query string
    private boolean isZZ() {
        // Calling equalsIgnoreCase on the literal means a null corpId returns false instead of
        // throwing.
        return ("YOUR_CORP_ID").equalsIgnoreCase(corpId);
    }
}
