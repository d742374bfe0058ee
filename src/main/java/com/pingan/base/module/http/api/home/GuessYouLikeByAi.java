/*
 * Fetches a page of recommended column elements. The constructor turns the page number and size
 * into strings. build() sends getRequestMap() as GET query parameters to guessYouLikeByAi.do, and
 * the Entity holds a single list.
 */
package com.pingan.base.module.http.api.home;

import com.pingan.base.module.http.model.ColumnElement;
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
 * 功能：猜你喜欢
 */
public class GuessYouLikeByAi extends ZNApi<GenericResp<GuessYouLikeByAi.Entity>> {
    @ApiParam
    public String pageNo;
    @ApiParam
    public String pageSize;

    /**
     *
     * @param pageNo 第几页
     * @param pageSize 每页条数
     */
    public GuessYouLikeByAi(int pageNo,int pageSize) {
        // Concatenating with "" turns the int into its decimal text, so 3 becomes "3"; both fields
        // are public and can be reassigned before build() is called.
        this.pageNo = "" + pageNo;
        this.pageSize = "" +pageSize;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/home/guessYouLikeByAi.do"), getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> map);
    }

    public static class Entity {
        public List<ColumnElement> list;
    }

}
