/*
 * Reports a learning flag for one courseware item with a GET. The courseware id from the
 * constructor is its only @ApiParam field. The reply is parsed as a plain ZNResp with no payload
 * type.
 */
package com.pingan.base.module.http.api.course;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 上传学习标记
 */
public class UploadLearnFlag extends ZNApi<ZNResp> {

    @ApiParam
    public String courseWareId;

    public UploadLearnFlag(String courseWareId) {
        this.courseWareId = courseWareId;
    }

    @Override
    public Flowable<ZNResp> build() {
        Api api = createApi(Api.class);
        String url = getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/course/uploadLearnFlag.do");

        // The Flowable is returned unsubscribed; the request goes out only when a caller
        // subscribes to it.
        return api.of(url, getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<ZNResp> of(@Url String url, @QueryMap Map<String, String> request);
    }
}
