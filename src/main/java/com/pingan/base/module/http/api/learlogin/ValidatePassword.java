/*
 * Posts the user's login password, marked for RSA encryption, as a form field to
 * validatePassword.do on the login host. It exposes the reply's boolean data as isSuccessful().
 */
package com.pingan.base.module.http.api.learlogin;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.Headers;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

/**
 * 校验登录密码
 */
public class ValidatePassword extends ZNApi<ValidatePassword.Entity> {

    /**
     * Read from HttpDataSource once per instance, at construction.
     */
    @ApiParam
    private String v = HttpDataSource.getInstance().getV();

    @ApiParam(rsaEncrypt = true)
    private String password;

    public ValidatePassword(String password) {
        this.password = password;
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/clientapi/user/validatePassword.do"), getRequestMap());
    }

    public interface Api {
        @FormUrlEncoded
        @Headers({"Accept-Encoding:gzip"})
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> param);
    }


    public static class Entity extends ZNResp {

        /**
         * False by Java default when the reply doesn't set it.
         */
        private boolean data;

        public boolean isSuccessful(){
            return data;
        }
    }

}
