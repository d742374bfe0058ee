/*
 * Asks the server for one update flag with a GET to a fixed path on the server host. It declares
 * no parameter fields and sends only the inherited getRequestMap as query parameters. The reply is
 * parsed into a GenericResp that wraps Entity.
 */
package com.pingan.base.module.http.api.auth;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class HotfixAuth extends ZNApi<GenericResp<HotfixAuth.Entity>> {

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        String url = getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/home/getAndroidUpdateFlag.do");
        return api.of(url, getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> request);
    }

    public static class Entity {
        /**
         * Stays 0 unless the response supplies a value.
         */
        public int flag = 0;
    }
}
