/*
 * Sets or clears the favourite mark on one question with a GET request. The constructor stores the
 * question id and the flag. build() joins the server URL for the collect endpoint with
 * getRequestMap()'s parameters and returns the Flowable that the nested interface produces.
 */
package com.pingan.base.module.http.api.practicepartner;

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
 * 收藏题目
 * <p>
 * GET：http://ip:port/learn/app/clientapi/intellitrain/favorite/question/collect.do
 * 参数：
 * ! questionId：题目id
 * ! isFavorite：是否收藏
 * <p>
 */

public class CollectQuestion extends ZNApi<ZNResp>{
    /**
     * The same endpoint both adds and removes the favourite, and only this boolean decides which
     * one happens.
     */
    @ApiParam
    private boolean isFavorite;

    @ApiParam
    private String questionId;

    public CollectQuestion(String mQuestionId, boolean mIsFavorite) {
        this.isFavorite = mIsFavorite;
        this.questionId = mQuestionId;
    }

    @Override
    public Flowable<ZNResp> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/favorite/question/collect.do")
                        , getRequestMap());
    }

    public interface Api {
        @Headers("Accept-Encoding:gzip")
        @GET
        Flowable<ZNResp> of(@Url String url, @QueryMap Map<String, String> params);
    }
}
