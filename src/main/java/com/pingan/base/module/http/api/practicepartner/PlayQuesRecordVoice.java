/*
 * Requests the stored audio of a user's earlier answer for one question record with a GET request.
 * The constructor sets the record id, and build() sends it to the play endpoint. The reply is
 * parsed into a GenericResp of Entity.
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

/**
 * 查看用户之前的答题音频地址
 *  GET：http://ip:port/learn/app/clientapi/intellitrain/question/playQuesRecordVoice.do
 *  参数：
 *  ! quesRecordId：题目练习记录id
 *
 */
public class PlayQuesRecordVoice extends ZNApi<GenericResp<PlayQuesRecordVoice.Entity>>{
    @ApiParam
    private String quesRecordId;

    public PlayQuesRecordVoice(String mQuesRecordId) {
        this.quesRecordId = mQuesRecordId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/question/playQuesRecordVoice.do")
                        , getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    /**
     * Entity declares no fields, so the typed result exposes nothing beyond what GenericResp
     * itself holds.
     */
    public static class Entity {

    }

}
