/*
 * Fetches the user's learning info for a course. The constructor fixes the course id, app id and
 * resource type. build() sends a gzip-accepting GET to the queryUserLearnCourseInfo endpoint and
 * reads back a QR code URL, the course id, a note count and a learn time.
 */
package com.pingan.module.course_detail.http;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class QueryUserLearnCourseInfoApi extends ZNApi<GenericResp<QueryUserLearnCourseInfoApi.Entity>> {
    @ApiParam private String courseId;
    @ApiParam private String appId;
    @ApiParam private String resourceType;
    public QueryUserLearnCourseInfoApi(String courseId, String appId, String resourceType) {
        this.courseId = courseId;
        this.appId = appId;
        this.resourceType = resourceType;
    }

    @Override public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/course/queryUserLearnCourseInfo.do"),
                        getRequestMap());
    }

    public interface Api {
        @Headers({"Accept-Encoding:gzip"})
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity extends ZNResp {
        public String qrCodeUrl;
        public String courseId;
        public int noteCount;
        /**
         * learnTime is a float, so it holds fractional values, while noteCount is a whole int.
         * Both stay 0 until filled.
         */
        public float learnTime;
    }
}
