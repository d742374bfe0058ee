/*
 * Sends a GET that changes whether a course is a favourite. The constructor stores the course id
 * and the isFav value as @ApiParam fields, and build sends getRequestMap as the query map to a
 * fixed server path. The reply comes back as a GenericResp that wraps an Entity holding a single
 * success flag.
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
 * 收藏课程
 */
public class AddCourseToMyFavorite extends ZNApi<GenericResp<AddCourseToMyFavorite.Entity>> {


    @ApiParam
    String courseId;
    @ApiParam
    String isFav;

    public AddCourseToMyFavorite(String courseId ,String isFav) {
        this.courseId = courseId;
        this.isFav = isFav;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        String url = getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/course/addCourseToMyFavorite.do");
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
         * The getter repeats "is" because the field itself is named isSuccess.
         */
        public boolean isIsSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }
}
