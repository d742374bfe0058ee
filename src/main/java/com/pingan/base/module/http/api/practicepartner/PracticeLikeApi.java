/*
 * Adds or removes a like on one practice record with a GET to the rank like endpoint. The
 * constructor stores the record id and the like flag. build() sends them through the nested
 * interface and returns a Flowable of ZNResp.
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
 * 点赞 某次练习结果，点赞数增加1
 *
 * 参数：
 *  quesBankRecordId 此次练习的唯一id，形如 studyRecordId
 *  like 值为true则为点赞+1，否则取消点赞-1
 */
public class PracticeLikeApi extends ZNApi<ZNResp>{
    /**
     * Liking and unliking use the same request; only this flag differs between the two.
     */
    @ApiParam
    private boolean like;

    @ApiParam
    private String quesBankRecordId;

    public PracticeLikeApi(String quesBankRecordId, boolean like){
        this.like = like;
        this.quesBankRecordId = quesBankRecordId;
    }

    @Override
    public Flowable<ZNResp> build() {
        return createApi(PracticeLikeApi.Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/rank/likeQuesBankRecord.do")
                        , getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<ZNResp> of(@Url String url, @QueryMap Map<String, String> params);
    }
}
