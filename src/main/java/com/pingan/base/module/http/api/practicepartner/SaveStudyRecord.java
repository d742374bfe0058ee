/*
 * Builds a GET request that records study progress for one exercise within a question bank, and
 * returns the server-assigned studyRecordId in Entity. A caller constructs it with the exercise
 * id, the bank id and a stage, then calls build(). build() joins the fixed saveStudyRecord path to
 * the server host and passes getRequestMap() as query parameters.
 */
package com.pingan.base.module.http.api.practicepartner;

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

public class SaveStudyRecord extends ZNApi<GenericResp<SaveStudyRecord.Entity>>
{
    public interface Api
    {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String urlStr, @QueryMap Map<String, String> map);
    }

    @ApiParam
    private String exerciseId;
    @ApiParam
    private String quesBankId;
    @ApiParam
    private int stageType;

    /**
     * Maps the finished flag onto the stage code: true gives stageType 0 and false gives 1. Use
     * the int constructor for any other stage value.
     */
    public SaveStudyRecord(String exerciseId, String quesBankId, boolean finished)
    {
        this.exerciseId = exerciseId;
        this.quesBankId = quesBankId;

        this.stageType = finished ? 0 : 1;
    }

    public SaveStudyRecord(String exerciseId, String quesBankId, int stageType)
    {
        this.exerciseId = exerciseId;
        this.quesBankId = quesBankId;
        this.stageType = stageType;
    }

    @Override
    public Flowable<GenericResp<Entity>> build()
    {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/quesbank/saveStudyRecord.do"),
                        getRequestMap());
    }

    public static class Entity
    {
        public String studyRecordId;
    }
}
