/*
 * Queries the apiintercept getStatus path over a GET that has no request fields of its own, and
 * exposes the reply's flag, control code and time bounds through Entity.
 */
package com.pingan.base.module.http.api.startup;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class ApiInterceptGetStatus extends ZNApi<GenericResp<ApiInterceptGetStatus.Entity>> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String urlStr, @QueryMap Map<String, String> map);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/extend/apiintercept/getStatus.do"),
                        getRequestMap());
    }

    public static class Entity {

        public boolean status;
        public int controlCode;
        public int startTime;
        public int endTime;

        /**
         * Returns the status flag unchanged, so a true status means downgrade. controlCode,
         * startTime and endTime are left for callers to read directly.
         */
        public boolean isDowngrade() {
            return status;
        }
    }
}
