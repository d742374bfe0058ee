/*
 * Requests the detail of one saved question by its id and maps the reply onto Entity: question
 * text, answer, images, analysis, keywords and a list of MasterAnswers. The constructor stores the
 * id and build() produces a GET call. That call goes to a fixed server-host path, with the request
 * map as query parameters, and yields a Flowable of GenericResp<Entity>.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 问题/话术库详情
 */
public class QAnswerDetail extends ZNApi<GenericResp<QAnswerDetail.Entity>>{
    @ApiParam
    private String questionId;

    /**
     * The id is stored as given, with no null or empty check.
     */
    public QAnswerDetail(String questionId) {
        this.questionId = questionId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // createApi supplies an implementation of the Api interface below. Its of method takes the
        // full URL from getUrl and the map from getRequestMap, so the signature of Api.of must
        // keep matching these two arguments.
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/favorite/question/detail.do"),
                        getRequestMap());
    }

    public interface Api{
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity{
        public String questionName;
        public String questionAnswer;
        public String photo;
        public String imagePath;
        public String questionId;
        public String npcName;
        public boolean needHideAnswer;

        /**
         * 分析与点评
         */
        public String answerAnalyse;

        /**
         * 重点关注
         */
        public String answerKeywords;

        /**
         * Each entry holds one master's name, image, sound and audio length.
         */
        public List<MasterAnswers> masterAnswerRecordList;

    }

    public static class MasterAnswers{
        public String masterName;
        public String masterImage;
        public String masterSound;
        public int audioTime;
    }
}
