/*
 * Asks the server whether the user has already chosen interest tags. The class declares no request
 * fields, so build() sends a GET to interestTag/isSelected.do with whatever getRequestMap()
 * yields, and the Entity carries one boolean.
 */
package com.pingan.base.module.http.api.home;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 功能：判断是否选择过兴趣标签
 */
public class InterestTagIsSelected extends ZNApi<GenericResp<InterestTagIsSelected.Entity>> {
    /**
     * InterestTagIsSelected构造方法
     */
    public InterestTagIsSelected() {
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/home/interestTag/isSelected.do"), getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> map);
    }

    /**
     * isSelected is a primitive, so it stays false unless the response sets it, and a missing
     * value therefore reads as not selected.
     */
    public static class Entity {
        public boolean isSelected;//是否选择过
    }
}
