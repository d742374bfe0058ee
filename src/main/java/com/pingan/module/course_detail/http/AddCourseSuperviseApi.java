/*
 * Sends a course face-supervision upload. The constructor packs the course id, courseware id and
 * Base64 image into a request body. build() then POSTs that body, with getRequestMap() as query
 * parameters, to the addCourseSupervise endpoint on the server host. The reply is read as
 * CourseFaceUploadResp, which adds a supervise status on top of FaceUploadResp.
 */
package com.pingan.module.course_detail.http;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.module.course_detail.other.http.FaceUploadResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.Body;
import paretrofit2.http.Headers;
import paretrofit2.http.POST;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class AddCourseSuperviseApi extends ZNApi<GenericResp<AddCourseSuperviseApi.CourseFaceUploadResp>> {
    /**
     * Built once in the constructor, and every build() call sends it unchanged, so one instance
     * always uploads the same image.
     */
    RequestEntity entity;
    public AddCourseSuperviseApi(String courseId, String courseWareId, String imgBase64) {
        entity = new RequestEntity(courseId, courseWareId, imgBase64);
    }

    @Override public Flowable<GenericResp<CourseFaceUploadResp>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/course/addCourseSupervise.do"),
                        getRequestMap(), entity);
    }

    private static class RequestEntity {
        private String courseId;
        private String courseWareId;
        private String imgBase64;

        public RequestEntity(String courseId, String courseWareId, String imgBase64) {
            this.courseId = courseId;
            this.courseWareId = courseWareId;
            this.imgBase64 = imgBase64;
        }
    }

    public static class CourseFaceUploadResp extends FaceUploadResp {
        private int superviseStatus;

        /**
         * Only a status of exactly 1 counts as success. A status of 0, which the int field holds
         * when nothing sets it, gives false, as does any other value.
         */
        public boolean isSuperviseSuccess() {
            return superviseStatus == 1;
        }
    }

    public interface Api {
        @Headers({"Accept-Encoding:gzip"})
        @POST
        Flowable<GenericResp<CourseFaceUploadResp>> of(@Url String url, @QueryMap Map<String, String> params, @Body RequestEntity e);
    }
}
