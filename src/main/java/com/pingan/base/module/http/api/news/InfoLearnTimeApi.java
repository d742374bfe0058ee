/*
 * Reports how long the user spent on a news item. The item id, start time, end time and duration
 * are posted as a form-encoded body to the info learn-time endpoint. All four values are fixed in
 * the constructor. The reply's Entity declares no fields, so callers can only read the shared
 * response envelope.
 */
package com.pingan.base.module.http.api.news;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.Headers;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

public class InfoLearnTimeApi extends ZNApi<GenericResp<InfoLearnTimeApi.Entity>> {

    public interface Api {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    public static class Entity {

    }

    @ApiParam
    private String infoId;

    @ApiParam
    private long startTime;

    @ApiParam
    private long endTime;

    @ApiParam
    private long duration;

    public InfoLearnTimeApi(String infoId, long startTime, long endTime, long duration) {
        this.infoId = infoId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/home/info/infoLearnTime.do"), getRequestMap());
    }
}
