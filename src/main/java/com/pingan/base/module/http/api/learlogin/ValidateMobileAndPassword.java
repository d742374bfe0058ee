/*
 * Checks a login password against the server with a GET to validateMobileAndPassword.do. It sends
 * the password marked for encryption along with mobilePhone, and returns the server's isSuccess
 * text.
 */
package com.pingan.base.module.http.api.learlogin;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.jar.utils.encrypt.KeyUtil;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 验证登录密码
 */
public class ValidateMobileAndPassword extends ZNApi<ValidateMobileAndPassword.Entity> {

    @ApiParam
    String v = KeyUtil.getKeyVesion();

    /**
     * Starts as an empty string and the constructor never sets it. The parameter is therefore sent
     * blank unless code in the same package assigns it before build().
     */
    @ApiParam
    String mobilePhone = "";

    @ApiParam(rsaEncrypt = true)
    String password;

    public ValidateMobileAndPassword(String password) {
        this.password = password;
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/validateMobileAndPassword.do"), getRequestMap());

    }

    public interface Api {
        @Headers({"Accept-Encoding:gzip"})
        @GET
        Flowable<Entity> of(@Url String url, @QueryMap Map<String, String> maps);
    }

    public static class Entity extends ZNResp {

        /**
         * Read through getIsSuccess(). It is a string rather than a boolean, so callers compare
         * text.
         */
        private String isSuccess;

        public String getIsSuccess() {
            return isSuccess;
        }
    }


}
