/*
 * Attaches a user to the SDK from a web page's request. The sid and userId request fields are
 * copied into a new SDKUserInfo, with userId stored as the umid. The object is then handed to the
 * ZNSDKManager singleton, and success is returned without checking either value.
 */
package com.pingan.module.course_detail.openplatform.task.sdk;

import com.pingan.module.course_detail.ZNSDKManager;
import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;
import com.pingan.module.course_detail.sdkface.SDKUserInfo;

import java.util.ArrayList;

//protocol://zn.sendinfo?co={"fNo":"fNo","functionName":"functionName","param":{"sid":"12345","userId":"1234"}}
public class ZnSendInfoTask extends ZNTask {
    @RequestField
    private String sid;

    @RequestField
    private String userId;

    public ZnSendInfoTask(String taskId, IZNWebView webView, ArrayList<String> whiteList) {
        super(taskId, webView, whiteList);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // A new SDKUserInfo is built on every call, so each request attaches a fresh user object
        // rather than updating a previous one.
        SDKUserInfo sdkUserInfo = new SDKUserInfo();
        sdkUserInfo.setUmid(userId);
        sdkUserInfo.setSid(sid);
        // Null or empty request values are attached as they are; nothing here validates them.
        ZNSDKManager.getInstance().attachUser(sdkUserInfo);
        return createSuccessResult();
    }
}
