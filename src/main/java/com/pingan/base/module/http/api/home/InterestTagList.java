/*
 * Loads the list of interest tags. build() sends a GET with no declared parameters to
 * interestTag/list.do, and each InterestTagUserVO in the result pairs a tag id and name with
 * whether the user likes it.
 */
package com.pingan.base.module.http.api.home;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 功能：兴趣标签列表
 */
public class InterestTagList extends ZNApi<GenericResp<InterestTagList.Entity>> {
    /**
     * InterestTagList构造方法
     */
    public InterestTagList() {
    }


    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/home/interestTag/list.do"), getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> map);
    }

    public static class Entity {
        /**
         * list is a reference field, so it stays null when nothing fills it; check it before
         * iterating.
         */
        public List<InterestTagUserVO> list;
    }

    public static class InterestTagUserVO {
        public String tagId;
        public String tagName;
        public boolean isLike;
    }

}
