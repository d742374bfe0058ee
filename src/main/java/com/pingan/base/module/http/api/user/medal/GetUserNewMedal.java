/*
 * Asks the server for the user's newly earned medal with a GET call that sends only needGzip. The
 * response Entity holds the medal's name, explanation, icon URL and a count. build() resolves the
 * endpoint on the server host and returns the Flowable from the Retrofit Api.
 */
package com.pingan.base.module.http.api.user.medal;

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

public class GetUserNewMedal extends ZNApi<GenericResp<GetUserNewMedal.Entity>> {


    @Override
    public Flowable<GenericResp<Entity>> build() {

        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/medal/getUserNewMedal.do"), getRequestMap());
    }

    @ApiParam
    String needGzip = "true";

    public interface Api {

        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        public String medalName;
        public String explain;
        public String icoUrl;
        public int count;

        @Override
        public String toString() {
            return "Entity{" +
                    "medalName='" + medalName + '\'' +
                    ", explain='" + explain + '\'' +
                    ", icoUrl='" + icoUrl + '\'' +
                    ", count=" + count +
                    '}';
        }
    }
}
