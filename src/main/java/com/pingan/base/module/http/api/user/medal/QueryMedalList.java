/*
 * Loads the user's medal list with a GET request that sends only needGzip. The response Entity
 * wraps a list of Medal records, each with its id, name, explanation, icon, state, count and isTob
 * flag. build() resolves the endpoint on the server host and passes the request map as query
 * parameters.
 */
package com.pingan.base.module.http.api.user.medal;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class QueryMedalList extends ZNApi<GenericResp<QueryMedalList.Entity>> {


    @Override
    public Flowable<GenericResp<Entity>> build() {

        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/medal/queryMedalList.do"), getRequestMap());
    }

    @ApiParam
    String needGzip = "true";

    public interface Api {

        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Medal {
        public String medalId;
        public String medalName;
        public String explain;
        public String icoUrl;
        /**
         * Kept as a raw int from the server; this file defines no constants for its values.
         */
        public int state;
        public int count;
        public int isTob;// 是否是知到宝专享

        /**
         * Exposes state through a getter as well as the public field, so code that expects
         * accessor methods can read it.
         */
        public int getState() {
            return state;
        }
    }

    public static class Entity {
        public List<Medal> medalList;
    }
}
