/*
 * Resets a password. The user name, one-time code and new password are sent with the key version
 * and device id as a gzip GET to the login host, with the password field flagged rsaEncrypt. The
 * reply is parsed directly into a ZNResp subclass whose isSuccess is returned as raw text.
 */
package com.pingan.base.module.http.api.learlogin;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.jar.utils.encrypt.KeyUtil;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class PasswordReset extends ZNApi<PasswordReset.Entity> {
    @ApiParam
    String userName;
    @ApiParam
    String otp;
    @ApiParam(rsaEncrypt = true)
    String password;
    /**
     * The version comes from KeyUtil.getKeyVesion(), as in the verification-code login, not from
     * HttpDataSource.getV().
     */
    @ApiParam
    String v = KeyUtil.getKeyVesion();
    @ApiParam
    String deviceId = HttpDataSource.getInstance().getDeviceId();

    public PasswordReset(String userName, String otp, String password) {
        this.userName = userName;
        this.otp = otp;
        this.password = password;
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/passwordReset.do"), getRequestMap());
    }

    public interface Api {
        @GET @Headers("Accept-Encoding:gzip")
        Flowable<Entity> of(@Url String url, @QueryMap Map<String, String> requestMap);
    }

    public static class Entity extends ZNResp {

        private String isSuccess;

        /**
         * Returns the raw text without comparing it to a success code, unlike the boolean getter
         * in AccountRegistration.
         */
        public String getIsSuccess() {
            return isSuccess;
        }
    }
}
