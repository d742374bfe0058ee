/*
 * Submits feedback on a course with a GET to a fixed server path, using the course id, courseware
 * id and feedback type from the constructor. Unlike most requests here, its Api method sets no
 * Accept-Encoding header.
 */
package com.pingan.base.module.http.api.course;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 提交课程反馈
 */
public class CourseFeedback extends ZNApi<CourseFeedback.Entity> {

    @ApiParam
    String courseId;
    @ApiParam
    String courseWareId;
    @ApiParam
    String feedBackType;

    public CourseFeedback(String courseId, String courseWareId, String feedBackType) {
        this.courseId = courseId;
        this.courseWareId = courseWareId;
        this.feedBackType = feedBackType;
    }

    @Override
    public Flowable<Entity> build() {
        Api api = createApi(Api.class);
        String url = getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/course/feedBack/addFeedBack.do");
        return api.of(url, getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<Entity> of(@Url String url, @QueryMap Map<String, String> request);
    }

    public static class Entity {
        public String code;
        public String message;

        /**
         * As in the other Entity types, success is only a code equal to "0"; a null code counts as
         * failure.
         */
        public boolean isSuccess() {
            return "0".equals(this.code);
        }

        public String getMsg() {
            return this.message;
        }
    }
}
