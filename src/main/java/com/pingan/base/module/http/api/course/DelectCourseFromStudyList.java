/*
 * Removes a course from the study list with a GET. The course id from the constructor is the only
 * @ApiParam field, and build sends getRequestMap as query parameters to a fixed server path. The
 * reply is a GenericResp that wraps an Entity holding a single success flag.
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
 * 从学习列表中删除课程
 */
public class DelectCourseFromStudyList extends ZNApi<GenericResp<DelectCourseFromStudyList.Entity>> {


    @ApiParam
    String courseId;

    public DelectCourseFromStudyList(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        String url = getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/course/deleteCourseFromStudyList.do");
        return api.of(url, getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> request);
    }

    public static class Entity {
        private boolean isSuccess;

        /**
         * The getter repeats "is" because the field is named isSuccess; the flag defaults to false
         * when nothing sets it.
         */
        public boolean isIsSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }
}
