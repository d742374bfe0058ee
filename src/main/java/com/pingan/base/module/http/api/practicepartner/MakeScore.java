/*
 * Asks the server to score an answer to one question and returns the scored record. Unlike the
 * GenericResp-based calls, the reply type is Entity itself, a ZNResp subclass with one extra body
 * field. Callers therefore read the QuesRecordItemEntity directly from body.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.base.module.http.model.practice.QuesRecordItemEntity;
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
 * 练习结果评分
 *
 * GET：http://ip:port/learn/app/clientapi/intellitrain/favorite/question/makeScore.do
 * 参数：
 *  ! answer：答案
 *  ! questionId：题目id
 *
 */
public class MakeScore extends ZNApi<MakeScore.Entity> {
    @ApiParam
    private String answer;

    @ApiParam
    private String questionId;

    public MakeScore(String answer, String questionId) {
        this.answer = answer;
        this.questionId = questionId;
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/favorite/question/makeScore.do")
                        , getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<Entity> of(@Url String url, @QueryMap Map<String, String> params);
    }

    /**
     * Because this extends ZNResp instead of being wrapped in GenericResp, both the interface
     * method and build() return Flowable<Entity>.
     */
    public static class Entity extends ZNResp{
        public QuesRecordItemEntity body;
    }

}
