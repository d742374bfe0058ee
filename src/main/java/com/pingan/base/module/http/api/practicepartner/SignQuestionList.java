/*
 * Fetches a page of favorite questions over GET and decodes the body into an Entity, whose data
 * list holds one Question per item. The constructor fixes the page bounds. build() then sends the
 * request, through getRequestMap(), as query parameters to the favorite list path on the server
 * host.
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

public class SignQuestionList extends ZNApi<GenericResp<SignQuestionList.Entity>> {
    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String urlStr, @QueryMap Map<String, String> map);
    }

    @ApiParam
    private int pageStart;
    @ApiParam
    private int pageEnd;

    /**
     * Stores the bounds as given, with no check that pageStart is below pageEnd or that either
     * value is non-negative.
     */
    public SignQuestionList(int pageStart, int pageEnd) {
        this.pageStart = pageStart;
        this.pageEnd = pageEnd;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/favorite/question/list.do"),
                        getRequestMap());
    }

    public static class Entity {

        /**
         * exerciseId : string
         * exerciseName : string
         * questionBankId : string
         * questionBankName : string
         * questionId : string
         * questionName : string
         */

        public List<Question> data;

        /**
         * Each question carries its exercise and question-bank ids and names, plus
         * historyHighScore, which is kept as a string rather than a number.
         */
        public static class Question {
            public String exerciseId;
            public String exerciseName;
            public String questionBankId;
            public String questionBankName;
            public String historyHighScore;
            public String questionId;
            public String questionName;
        }

    }

}
