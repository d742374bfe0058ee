/*
 * Fetches one page of the leaderboard for a question bank inside an exercise. The constructor
 * fixes the page size. build() sends the page, the size and both ids as GET query parameters.
 * Entity carries the ranked entries, the caller's own entry, a total count and a score value.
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
 * 获取练习结果排行榜
 *
 * 参数：
 *  pageNo：取第几页
 *  pageSize： 一页多少条记录
 *  quesBankId： 题库的唯一id
 *  exerciseId： 我的挑战仔的唯一id
 */
public class PracticeRankApi extends ZNApi<GenericResp<PracticeRankApi.Entity>>{

    @ApiParam
    private int pageNo;
    @ApiParam
    private int pageSize;
    @ApiParam
    private String quesBankId;
    @ApiParam
    private String exerciseId;

    public PracticeRankApi(int pageNo, String quesBankId, String exerciseId){
        this.pageNo = pageNo;
        // The page size is always 15 and callers cannot change it, so with pages counted from 1,
        // page 2 covers entries 16 to 30.
        this.pageSize = 15;
        this.quesBankId = quesBankId;
        this.exerciseId = exerciseId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(PracticeRankApi.Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/rank/getQuesBankRank.do")
                        , getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity{
        public double needScore;
        public int totalCount;
        public List<RankInfoBean> rankList;
        public RankInfoBean myRank;
    }
}
