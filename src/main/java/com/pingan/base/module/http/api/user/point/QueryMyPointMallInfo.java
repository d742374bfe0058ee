/*
 * Fetches the user's point-mall summary with a GET request that carries only needGzip. The
 * response Entity gives usable points, a hasPaidServe flag, and a banner image with its link.
 * build() resolves the endpoint path on the server host and returns the Flowable from the Retrofit
 * Api.
 */
package com.pingan.base.module.http.api.user.point;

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

public class QueryMyPointMallInfo extends ZNApi<GenericResp<QueryMyPointMallInfo.Entity>> {


    @Override
    public Flowable<GenericResp<Entity>> build() {

        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/pointmall/queryMyPointMallInfo.do"), getRequestMap());
    }

    @ApiParam
    String needGzip = "true";

    public interface Api {

        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        /**
         * usablePoint arrives as text, so the caller must parse it before using it as a number.
         */
        public String usablePoint;
        /**
         * Stored as an int flag; this file defines no constants for its values.
         */
        public int hasPaidServe;
        public String bannerUrl;
        public String bannerLinkUrl;
    }
}
