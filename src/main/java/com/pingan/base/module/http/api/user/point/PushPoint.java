/*
 * Reports a point-earning event to the server. The constructor takes a point rule and a business
 * id, and build() sends both as query parameters of a GET call. Unlike its siblings, this class
 * extends ZNApi with Entity directly rather than with GenericResp, so the response is parsed
 * straight into Entity's boolean body field.
 */
package com.pingan.base.module.http.api.user.point;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class PushPoint extends ZNApi<PushPoint.Entity> {

    public PushPoint(String pointRule, String bizId) {
        this.pointRule = pointRule;
        this.bizId = bizId;
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/point/pushPoint.do"), getRequestMap());
    }

    @ApiParam
    private String pointRule;
    @ApiParam
    private String bizId;


    public interface Api {

        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<Entity> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        /**
         * Package-private, so code outside this package reads and writes it through isBody and
         * setBody.
         */
        boolean body;

        public boolean isBody() {
            return body;
        }

        public void setBody(boolean body) {
            this.body = body;
        }
    }
}
