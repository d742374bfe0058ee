/*
 * Fetches one page of bought courses by POSTing a form to a fixed server path. The constructor
 * stores the page size, page number and query date as @ApiParam fields, and build sends
 * getRequestMap as the form body. Unlike the GenericResp-based requests, this one maps the reply
 * straight onto Entity, which carries code, message and paging numbers itself, plus a Body holding
 * the item array.
 */
package com.pingan.base.module.http.api.course;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.Headers;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

/**
 * 已购课程列表
 */
public class BoughtCourseList extends ZNApi<BoughtCourseList.Entity> {
    @ApiParam
    private int numPerPage;
    @ApiParam
    private int curPage;
    @ApiParam
    private String queryDate;

    public BoughtCourseList(int numPerPage, int curPage, String queryDate) {
        this.numPerPage = numPerPage;
        this.curPage = curPage;
        this.queryDate = queryDate;
    }

    @Override
    public Flowable<Entity> build() {
        Api api = createApi(Api.class);
        String url = getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/course/pay/myBoughtCourseList.do");
        return api.of(url, getRequestMap());
    }

    public interface Api {
        @Headers("Accept-Encoding:gzip")
        @FormUrlEncoded
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> params);
    }

    public static class Entity {
        public String code;
        public String message;
        public int pageNo;
        public int pageSize;
        /**
         * A total appears both here and in Body, so callers must choose which one to read.
         */
        public int total;
        public Body body;

        public static class Data {
            public String storeCourseId;
            public String courseTitle;
            public String courseCoverImage;
            public int payStatus;
            public int payPrice;
        }

        public static class Body {
            public int total;
            /**
             * Stays null unless the response fills it, so check it before iterating.
             */
            public Data[] data;
        }
    }
}
