/*
 * Checks a user's one-time code against the login host. The user name, code and a request type are
 * sent with the device id as a gzip GET. The reply is parsed straight into Entity, a ZNResp
 * subclass, rather than a GenericResp wrapper. Callers read returnCode and boundStatus from it.
 */
package com.pingan.base.module.http.api.learlogin;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class CheckOpt extends ZNApi<CheckOpt.Entity> {

    @ApiParam
    String deviceId = HttpDataSource.getInstance().getDeviceId();
    @ApiParam
    String userName;
    @ApiParam
    String otp;
    @ApiParam
    String requestType;

    /**
     * The two-argument form fixes requestType to "0"; use the three-argument form for any other
     * type.
     */
    public CheckOpt(String userName, String otp) {
        this.userName = userName;
        this.otp = otp;
        this.requestType = "0";
    }

    /**
     * requestType is stored unchecked.
     */
    public CheckOpt(String userName, String otp, String requestType) {
        this.userName = userName;
        this.otp = otp;
        this.requestType = requestType;
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/checkOpt.do"), getRequestMap());
    }

    public interface Api {
        @GET @Headers("Accept-Encoding:gzip")
        Flowable<Entity> of(@Url String url, @QueryMap Map<String, String> requestMap);
    }

    public static class Entity extends ZNResp {
        private String returnCode;
        private String boundStatus;

        public String getReturnCode() {
            return returnCode;
        }

        /**
         * returnCode has a setter but boundStatus does not, so only returnCode can be overwritten
         * after parsing.
         */
        public void setReturnCode(String returnCode) {
            this.returnCode = returnCode;
        }

        public String getBoundStatus() {
            return boundStatus;
        }
    }
}
