/*
 * Request wrapper that fetches, by gzip GET, the exam ID linked to a president exam resource ID
 * and emits the parsed GenericResp through a Flowable.
 */
package com.pingan.module.course_detail.other.http;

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

public class BossExamStateApi extends ZNApi<GenericResp<BossExamStateApi.Entity>> {
    @ApiParam
    String presidentExamResourceId;


    public BossExamStateApi(String presidentExamResourceId) {
        this.presidentExamResourceId = presidentExamResourceId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // Joins the server-host base with the fixed path and sends getRequestMap() as query
        // parameters.
        return createApi(Api.class).of(getUrl(
                HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/home/ai/presidentexam/getExamId.do"
        ), getRequestMap());
    }


    public static class Entity {
        public String examId; // 考试的 ID
    }

    public interface Api {

        @Headers("Accept-Encoding:gzip")
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> maps);
    }
}
