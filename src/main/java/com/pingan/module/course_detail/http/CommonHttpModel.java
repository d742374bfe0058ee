/*
 * Holds shared request constants and server hosts read from configuration, and sends one request
 * that reports the learn status of a course. The static block fills server_host and
 * login_server_host from SERVER_HOST and SERVER_HOST_LOGIN when the class is first loaded.
 */
package com.pingan.module.course_detail.http;

import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.BaseJson;
import com.pingan.jar.utils.http.HttpRequest;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;

public class CommonHttpModel {
    public static String UGC_LIST_CATE_ID = "22";
    public static String server_host = "";
    public static String login_server_host = "";

    public static final String UMID = "umId";
    public static final String SID = "sid";
    public static final String CUR_PAGE = "curPage";
    public static final String NUM_PER_PAGE = "numPerPage";
    public static String lv = "0";

    static {
        server_host = PAConfig_ZhiNiao.getConfig("SERVER_HOST");
        login_server_host = PAConfig_ZhiNiao.getConfig("SERVER_HOST_LOGIN");
    }
    public static void HttpRequestCourseLearnStatusUpload(BaseHttpController.HttpListener listener, String courseId, String courseWareId) {
        HttpRequestParam param = new HttpRequestParam();
        // Reads SERVER_HOST from configuration on each call rather than using server_host, so
        // reassigning server_host does not change this URL. The reply goes through the generic
        // BaseJson parser.
        param.setUrl(PAConfig_ZhiNiao.getConfig("SERVER_HOST") + "/learn/app/clientapi/course/uploadCourseLearnStatus.do");
        param.addBodyParameter("courseId", courseId);
        param.addBodyParameter("courseWareId", courseWareId);

        HttpRequest request = new HttpRequest(listener, param,
                new BaseJson());
        request.run();
    }

}
