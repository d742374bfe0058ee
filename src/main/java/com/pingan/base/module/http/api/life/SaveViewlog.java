/*
 * Records that the user viewed a course by sending its subjectId as a GET query to the
 * save-view-log path on the server host. The constructor sets the only parameter. build() creates
 * the request interface, resolves the full URL and returns a Flowable for the call. The reply is
 * read as a plain ZNResp with no typed payload.
 */
package com.pingan.base.module.http.api.life;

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
 * app课程保存观看记录
 */
public class SaveViewlog extends ZNApi<ZNResp> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<ZNResp> of(@Url String url, @QueryMap Map<String, String> params);
    }

    private static final String URL = "/learn/app/clientapi/live/school/subject/saveViewLog.do";

    public SaveViewlog(String subjectId) {
        this.subjectId = subjectId;
    }


    /**
     * @apiParam {String} subjectId 课程ID
     */
    @ApiParam
    String subjectId;

    @Override
    public Flowable<ZNResp> build() {
        Api api = createApi(Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, URL), getRequestMap());
    }
}
