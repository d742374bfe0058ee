/*
 * Sends a course sign-in image, as a Base64 string, to the server's uploadSignImage endpoint
 * together with the course id. build() resolves the path against the server host and passes
 * getRequestMap() to the Api proxy. The Entity it returns carries its own success flag.
 */
package com.pingan.module.course_detail.http;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.Headers;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

public class UploadSignImageApi extends ZNApi<GenericResp<UploadSignImageApi.Entity>> {

    public static class Entity extends ZNResp {

        /**
         * This field starts as false, so isSuccess() reports failure unless the flag is filled in,
         * for example through setSuccess.
         */
        private boolean isSuccess;

        @Override
        public boolean isSuccess() {
            return isSuccess;
        }

        public void setSuccess(boolean success) {
            isSuccess = success;
        }
    }

    public interface Api {
        /**
         * With form encoding, FieldMap sends the map as fields in the request body, while
         * RatingAndComment puts its map in the query string.
         */
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> map);
    }

    @ApiParam
    private String courseId;//课程ID
    @ApiParam
    private String signImgBase64;//签到图片BASE64字符编码

    /**
     * @param courseId       课程id
     * @param signImgBase64  签到图片BASE64字符编码
     */
    public UploadSignImageApi(String courseId, String signImgBase64) {
        this.courseId = courseId;
        this.signImgBase64 = signImgBase64;
    }


    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/course/sign/uploadSignImage.do"), getRequestMap());
    }
}
