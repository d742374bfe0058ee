/*
 * Queries the enterpriseIsActive login endpoint over GET with a user name, employee id and
 * enterprise id, and returns a success value and a business unit. Unlike most requests here it
 * targets SERVER_HOST_LOGIN, so changing the host type would send it to the other server.
 */
package com.pingan.base.module.http.api.startup;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class EnterpriseIsActive extends ZNApi<GenericResp<EnterpriseIsActive.Entity>> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String urlStr, @QueryMap Map<String, String> map);
    }

    @ApiParam
    String userName;
    @ApiParam
    String empId;
    @ApiParam
    String enterpriseId;

    public EnterpriseIsActive(String userName, String empId, String enterpriseId) {
        this.userName = userName;
        this.empId = empId;
        this.enterpriseId = enterpriseId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/enterpriseIsActive.do"),
                        getRequestMap());
    }

    /**
     * Fields are private with getters only, so callers can read isSuccess and businessUnit but
     * cannot change them. Both are strings, so a success check compares text rather than a
     * boolean.
     */
    public static class Entity {
        private String isSuccess;
        private String businessUnit;

        public String getIsSuccess() {
            return isSuccess;
        }

        public String getBusinessUnit() {
            return businessUnit;
        }
    }
}
