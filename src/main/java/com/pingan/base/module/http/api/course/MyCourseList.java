/*
 * Requests a page of the user's courses with a GET to a fixed server path. The page, page size,
 * sort type and required flag are all passed as strings and held as @ApiParam fields, and build
 * sends getRequestMap as query parameters. The reply is a GenericResp that wraps an Entity holding
 * string counts and an array of Course items.
 */
package com.pingan.base.module.http.api.course;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 获取我的课程列表
 */
public class MyCourseList extends ZNApi<GenericResp<MyCourseList.Entity>> {

    /**
     * These values go into sortType, so pass one of them rather than a literal: "1" means latest
     * and "2" means hottest.
     */
    public static final String SORT_HOT = "2";
    public static final String SORT_LATEST = "1";

    /**
     * These values go into required: "1" selects required courses and "0" selects elective ones.
     */
    public static final String REQUIRED_COURSE = "1";
    public static final String ELECTIVE_COURSE = "0";

    /**
     * lv starts empty and the constructor never sets it, so it keeps that value unless a caller
     * assigns it before build.
     */
    @ApiParam
    public String lv = "";
    @ApiParam
    public String curPage;
    @ApiParam
    public String numPerPage;
    @ApiParam
    public String required;
    //1：最新；2：最热
    @ApiParam
    public String sortType;

    /**
     * The argument order is curPage then numPerPage, which differs from the field order in
     * BoughtCourseList.
     */
    public MyCourseList(String curPage, String numPerPage, String sortType, String required) {
        this.curPage = curPage;
        this.numPerPage = numPerPage;
        this.sortType = sortType;
        this.required = required;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        String url = getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/course/myCoursesList.do");

        return api.of(url, getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> request);
    }

    public static class Entity {
        public String rv;
        //课程数量
        public String courseNum;
        //总页数
        public String totalPage;
        //总条数
        public String totalNum;
        /**
         * Stays null unless the response supplies it.
         */
        public Course[] courseArr;


        /**
         * Declared as an inner (non-static) class, so each Course instance belongs to an enclosing
         * Entity.
         */
        public class Course {

            public static final String COMPLETED = "1";

            public String courseId;
            public String courseName;
            public String courseImg;
            public String totalLike;
            public String totalComments;
            //评分
            public String rating;
            //课程标签
            public String courseLab;
            //课程是否完成，"1" 为已完成
            public String isCompleted;
            //截止时间
            public String deadline;
            public String expirationDate;
            //讲师名
            public String hornName;

            /**
             * The check puts the constant first, so a null isCompleted returns false instead of
             * throwing; "1" returns true and "0" returns false. Java allows this method to share
             * its name with the field.
             */
            public boolean isCompleted() {
                return COMPLETED.equals(isCompleted);
            }
        }

    }
}
