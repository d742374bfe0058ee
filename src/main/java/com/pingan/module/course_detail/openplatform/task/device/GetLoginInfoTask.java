/*
 * Fills five response fields with the current login and user data and returns success. sid, umid
 * and enterprise id come from the login item held by the LoginBusiness singleton, the user name
 * comes from LoginBusiness itself, and the server host comes from the app configuration.
 */
package com.pingan.module.course_detail.openplatform.task.device;

import com.pingan.common.core.http.core.HttpCore;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;
import com.pingan.module.course_detail.openplatform.annotation.ResponseField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * 获取登录态与用户信息任务
 */
public class GetLoginInfoTask extends ZNTask {

    @ResponseField
    private String sid;
    @ResponseField
    private String umid;
    @ResponseField
    private String name;
    @ResponseField
    private String serverHost;
    @ResponseField
    private String enterpriseId;


    public GetLoginInfoTask(String taskName, IZNWebView webView, ArrayList<String> params) {
        super(taskName, webView, params);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // The login item is fetched anew for each field, so all three reads expect a logged-in
        // state with a non-null item.
        sid = LoginBusiness.getInstance().getLoginItem().getsId();
        umid = LoginBusiness.getInstance().getLoginItem().getUmId();
        name = LoginBusiness.getInstance().getUserName();
        // Looked up by the tag of the SERVER_HOST host type, so it follows whatever host the
        // configuration currently holds.
        serverHost = PAConfig_ZhiNiao.getConfig(HttpCore.HostType.SERVER_HOST.getTag());
        enterpriseId = LoginBusiness.getInstance().getLoginItem().getCompanyId();
        return createSuccessResult();
    }
}
