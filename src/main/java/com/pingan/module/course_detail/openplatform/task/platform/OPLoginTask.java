/*
 * Requests a login code for the page's corpId from the server. call() puts corpId into a JSON
 * body, sends it through OPLoginHttpClient and returns a hang-up result at once. The listener
 * reports the real outcome later through onResult. On success it stores the code before building
 * the success result. A logout error code makes the host log out, and every other failure is
 * passed back as a FailureResponse.
 */
package com.pingan.module.course_detail.openplatform.task.platform;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.Response;
import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.ResponseField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.data.FailureResponse;
import com.pingan.module.course_detail.openplatform.http.OPLoginHttpClient;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class OPLoginTask extends ZNTask {
    private static final int ERROR_CODE_LOGOUT = 100005;

    @RequestField
    private String corpId;
    @ResponseField
    private String code;

    public OPLoginTask(String TAG, IZNWebView znWebView, ArrayList<String> znPermissions) {
        super(TAG, znWebView, znPermissions);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        OPLoginHttpClient httpClient = new OPLoginHttpClient();
        JsonObject jsonObject = new JsonObject();
        // Gson turns corpId into a JSON tree value, so the request body is a one-key object, for
        // example {"corpId":"abc"}.
        jsonObject.add("corpId", getGson().toJsonTree(corpId));
        httpClient.request(new BaseHttpController.HttpListener() {
            @Override
            public void onHttpFinish(BaseReceivePacket rp) {
                OPLoginHttpClient.OPLoginResponse response = getGson().fromJson(rp.getResult(), new TypeToken<OPLoginHttpClient.OPLoginResponse>() {
                }.getType());
                TaskResult result;
                if (response.isSuccess()) {
                    // code must be assigned before createSuccessResult() is called so the response
                    // field holds the server's value.
                    code = response.getCode();
                    result = createSuccessResult();
                } else {
                    // Only this error code logs the host out, and the task then reports null
                    // instead of a failure result.
                    if (response.getErrcode() == ERROR_CODE_LOGOUT) {
                        getHostHandlerAdapter().logout();
                        result = null;
                    } else {
                        result = createFailureResult(new FailureResponse(response.getErrcode(), response.getErrmsg()));
                    }
                }
                onResult(result);
            }

            @Override
            public void onHttpError(int httpCode, Response response) {
                // httpCode is not passed on, so every transport error reaches the page as code
                // 1000 with only the response message.
                onResult(createFailureResult(new FailureResponse(1000, response.getMessage())));
            }
        }, jsonObject.toString());
        // The hang-up result is returned before either listener method runs, so the page waits for
        // onResult.
        return createHangUpResult();
    }
}
