/*
 * Requests the server's global timestamp. build() creates a GET call through the Api interface
 * against a path on the server host, passing the base class's request map as query parameters. The
 * reply is parsed into a GenericResp whose Entity holds the timestamp as a string.
 */
package com.pingan.common.core.http.model;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 获取全局时间戳的接口
 */
public class GetGlobalTimeStamp extends ZNApi<GenericResp<GetGlobalTimeStamp.Entity>> {

    public static class Entity {
        public String timestamp;
    }


    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/getGlobalTimestamp.do"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<GetGlobalTimeStamp.Entity>> of(@Url String url, @QueryMap Map<String, String> map);
    }
}
