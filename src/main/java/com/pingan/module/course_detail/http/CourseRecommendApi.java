/*
 * Pages through courses similar to a given one. The constructor fixes the course id, page number
 * and page size. build() sends a gzip-accepting GET with getRequestMap() to the
 * querySimilarCourseByPage endpoint. The reply Entity carries a total count, a page number and
 * size, and the CourseFeatureListItem rows.
 */
package com.pingan.module.course_detail.http;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.module.course_detail.entity.CourseFeatureListItem;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 查询相关课程
 */
public class CourseRecommendApi extends ZNApi<GenericResp<CourseRecommendApi.Entity>> {

    @ApiParam private String courseId; // 当前课程ID
    /**
     * There is no range check here: a page number or size of 0, or a negative one, is accepted as
     * given.
     */
    @ApiParam private int curPage; // 页码
    @ApiParam private int pageSize; // 每页几条数据

    /**
     * @param courseId 当前课程ID
     * @param curPage 页码
     * @param pageSize 每页几条数据
     */
    public CourseRecommendApi(String courseId, int curPage, int pageSize) {
        this.courseId = courseId;
        this.curPage = curPage;
        this.pageSize = pageSize;
    }

    @Override public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/course/querySimilarCourseByPage.do"),
                    getRequestMap());
    }

    /**
     * The fields are private and reached through getters and setters. Until they are filled,
     * total, pageNo and pageSize hold 0 and data holds null, so check getData() before iterating.
     */
    public static class Entity  extends ZNResp{
        private int total;
        private int pageNo;
        private int pageSize;
        private List<CourseFeatureListItem> data;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public List<CourseFeatureListItem> getData() {
            return data;
        }

        public void setData(List<CourseFeatureListItem> data) {
            this.data = data;
        }
    }

    public interface Api {
        @GET
        @Headers({"Accept-Encoding:gzip"})
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }
}
