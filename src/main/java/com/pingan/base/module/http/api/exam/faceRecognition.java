/*
 * Runs an exam face-recognition check. The constructor stores the exam id, attempt id and face
 * image string. build() posts getRequestMap() as form fields to the exam faceRecognition endpoint
 * on the server host and returns a Flowable of the wrapped Entity.
 */
package com.pingan.base.module.http.api.exam;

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

public class faceRecognition extends ZNApi<GenericResp<faceRecognition.Entity>> {
    @ApiParam
    private String attemptId;
    @ApiParam
    private String examId;
    @ApiParam
    private String faceImage;
 
    /**
     * The parameters come in the order examId, attemptId, faceImage, which differs from the field
     * order; swapping the first two strings still compiles but sends the ids in the wrong places.
     */
    public faceRecognition(String examId,String attemptId,String faceImage) {
        this.attemptId = attemptId;
        this.examId = examId;
        this.faceImage = faceImage;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/exam/faceRecognition.do"),
                getRequestMap()
        );
    }

    public static class Entity extends ZNResp {
        public int isPass;//0表示未通过，1表示通过。
    }

    /**
     * of() is declared as a form-encoded POST that asks for gzip; the full address comes from the
     * url argument, and the map supplies the form fields.
     */
    public interface Api {
        @FormUrlEncoded
        @Headers({"Accept-Encoding:gzip"})
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> map);
    }

}
