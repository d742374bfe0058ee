/*
 * Fetches the native configuration list from the server with a GET request and delivers it as a
 * Flowable of AuthBean replies. build() resolves the endpoint against the server host and passes
 * getRequestMap() to the Api proxy as query parameters.
 */
package com.pingan.module.course_detail.http;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.module.course_detail.entity.AuthBean;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 获取原生配置的数据
 */
public class VasOperation2NativeList extends ZNApi<GenericResp<AuthBean>> {

    /**
     * Package-private with a fixed default; nothing in this class changes it, so every request
     * sends the same os value.
     */
    @ApiParam
    String os = "33";

    @Override
    public Flowable<GenericResp<AuthBean>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/queryVasOperation2NativeList.do"), getRequestMap());
    }

    public interface Api {

        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<AuthBean>> of(
                @Url String url, @QueryMap Map<String, String> observable);

    }
}
