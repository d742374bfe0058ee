/*
 * Sends the current and new login passwords to the login host as a GET query, and exposes the
 * server's isSuccess text from the reply.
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
 * 根据旧密码修改登录密码
 */
public class UpdatePassword extends ZNApi<UpdatePassword.Entity> {

    /**
     * Filled from KeyUtil.getKeyVesion() at construction, before the constructor body runs.
     */
    @ApiParam
    String v = KeyUtil.getKeyVesion();

    @ApiParam(rsaEncrypt = true)
    String oldPassword;

    @ApiParam(rsaEncrypt = true)
    String newPassword;

    public UpdatePassword(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/updatePassword.do"), getRequestMap());

    }

    public interface Api {
        @Headers({"Accept-Encoding:gzip"})
        @GET
        Flowable<Entity> of(@Url String url, @QueryMap Map<String, String> maps);
    }

    public static class Entity extends ZNResp {

        /**
         * Kept as text rather than as a boolean, so callers compare strings. It is null until
         * something sets it.
         */
        public String isSuccess;

        public String getIsSuccess() {
            return isSuccess;
        }
    }



}
