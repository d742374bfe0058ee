/*
 * Adds the logged-in sid, URL-encoded, after the global parameters that the base constructor has
 * already added.
 */
package com.pingan.jar.utils.http;

import com.pingan.jar.utils.common.LoginBusiness;

/**
 * 请求参数
 */
public class HttpRequestParam extends HttpRequestParamBase {
    public HttpRequestParam() {
        //全局参数放到这里init，请注意同名问题
        String sid = LoginBusiness.getInstance().getSid();
        addURLEncoderBodyParameter(SID, sid);
    }
}
