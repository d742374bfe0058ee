/*
 * Sends the account-activation request. The constructor takes the user name and one-time code.
 * Field initializers fill deviceId, v and blackBox from the HttpDataSource singleton. build()
 * sends all @ApiParam fields as a gzip GET to the login host. The reply is a GenericResp wrapping
 * a one-flag Entity.
 */
package com.pingan.base.module.http.api.learlogin;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 注册激活
 */

public class AccountRegistration extends ZNApi<GenericResp<AccountRegistration.Entity>> {
    /**
     * These device values are read once, when the object is constructed. A request object made
     * earlier keeps its old values even if the data source changes before build().
     */
    @ApiParam
    public String deviceId = HttpDataSource.getInstance().getDeviceId();
    @ApiParam
    public String v = HttpDataSource.getInstance().getV();
    @ApiParam
    public String userName;
    @ApiParam
    public String blackBox = HttpDataSource.getInstance().getBlackBox();
    @ApiParam
    public String otp;

    public AccountRegistration(String userName, String otp) {
        this.userName = userName;
        this.otp = otp;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/accountRegistration.do"), getRequestMap());
    }

    public interface Api {
        @GET @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> requestMap);
    }

    public static class Entity {
        public static final String SUCCESS = "1";

        public String isSuccess;

        /**
         * Returns true only when isSuccess is exactly "1". Because the constant is the receiver of
         * equals, null or any other text gives false.
         */
        public boolean getIsSuccess() {
            return SUCCESS.equals(isSuccess);
        }
    }
}
