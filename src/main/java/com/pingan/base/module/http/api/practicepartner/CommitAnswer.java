/*
 * Submits a user's answer to one question within a practice record and gets back a score. Unlike
 * the GET calls beside it, the interface is a form-encoded POST, so the parameters from
 * getRequestMap go in the request body as fields rather than in the query string. The parsed reply
 * is a GenericResp that wraps Entity.
 */
package com.pingan.base.module.http.api.practicepartner;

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

/**
 *  提交答案 commitAnswer
 *  POST：http://ip:port/learn/app/clientapi/intellitrain/question/commitAnswer.do
 *  参数：
 *  ! answer：答案
 *  ! questionId：题目id
 *  ! studyRecordId：练习记录id
 */
public class CommitAnswer extends ZNApi<GenericResp<CommitAnswer.Entity>>{
    @ApiParam
    private String answer;

    @ApiParam
    private String questionId;

    @ApiParam
    private String studyRecordId;

    public CommitAnswer(String mAnswer, String mQuestionId, String mStudyRecordId) {
        this.answer = mAnswer;
        this.questionId = mQuestionId;
        this.studyRecordId = mStudyRecordId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/question/commitAnswer.do")
                        , getRequestMap());
    }

    public interface Api {
        @POST
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    /**
     * Filled from the reply: totalScore is the score given for the submitted answer and tips is a
     * text hint.
     */
    public static class Entity {
        public double totalScore;
        public String tips;
    }

}
