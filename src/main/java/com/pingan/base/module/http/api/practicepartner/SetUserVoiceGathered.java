/*
 * Issues a GET to the setUserVoiceGathered path on the server host and reads back only the base
 * ZNResp. It declares no request fields of its own, so build() simply pairs the URL with
 * getRequestMap().
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class SetUserVoiceGathered extends ZNApi<ZNResp> {
    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<ZNResp> of(@Url String urlStr, @QueryMap Map<String, String> map);
    }

    @Override
    public Flowable<ZNResp> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/voice/setUserVoiceGathered.do"),
                        getRequestMap());
    }
}
