/*
 * Requests resources related to a course, with type "2" by default. Callers set the course id, and
 * optionally the type, through chained setters. build() then sends a gzip-accepting GET to the
 * relatedResources endpoint and reads back a list of CourseExamItem.
 */
package com.pingan.module.course_detail.http;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.module.course_detail.entity.CourseExamItem;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 请求课程相关资源的接口
 */
public class CourseExamListApi extends ZNApi<GenericResp<CourseExamListApi.Entity>> {
    public interface Api {
        @GET
        @Headers({"Accept-Encoding:gzip"})
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        public List<CourseExamItem> resources;
    }

    /**
     * No constructor sets this, so it stays null unless setCourseId is called before build().
     */
    @ApiParam private String courseId;// 课程ID
    @ApiParam private String type = "2";// 资源类型

    /**
     * Returns this so that calls chain, as in new CourseExamListApi().setCourseId(id).build().
     */
    public CourseExamListApi setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

    /**
     * @param type 资源类型
     */
    public CourseExamListApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override public Flowable<GenericResp<CourseExamListApi.Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/course/delivery/relatedResources.do"),
                    getRequestMap());
    }
}
