/*
 * Asks whether a course should show the leader push entry. The constructor stores the course id,
 * and build() sends a gzip-accepting GET to the isShowLeaderPushCourse endpoint and reads back a
 * single isShow flag.
 */
package com.pingan.module.course_detail.http;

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

public class IsShowLeaderPushCourse extends ZNApi<GenericResp<IsShowLeaderPushCourse.Entity>> {
    @ApiParam String courseId;
    public IsShowLeaderPushCourse(String courseId) {
        this.courseId = courseId;
    }

    @Override public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).
                of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/course/isShowLeaderPushCourse.do"),
                getRequestMap());
    }

    public static class Entity {
        public boolean isShow;
    }

    public interface Api {
        @GET
        @Headers({"Accept-Encoding:gzip"})
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }
}
