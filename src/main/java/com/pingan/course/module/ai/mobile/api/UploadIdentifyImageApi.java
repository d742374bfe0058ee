/*
 * Sends an identity image, given as Base64 text, to the server as a form-encoded POST, along with
 * the device model and a fixed image type, and reads the reply into Entity. The constructor fills
 * the three annotated fields. build() passes the server URL and getRequestMap() to the Api
 * interface, whose Flowable carries the parsed response.
 */
package com.pingan.course.module.ai.mobile.api;

import android.os.Build;

import com.pingan.base.util.NumberUtil;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.Headers;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

public class UploadIdentifyImageApi extends ZNApi<GenericResp<UploadIdentifyImageApi.Entity>> {

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/user/verify/uploadIdentifyImage.do"),
                getRequestMap());
    }

    @ApiParam
    String identifyImgBase64;

    @ApiParam
    String phoneModel;

    @ApiParam
    String imgType;

    /**
     * The caller supplies only the image data. The phone model is read from Build.MODEL when the
     * object is built, and the type is always JPG whatever the data holds.
     */
    public UploadIdentifyImageApi(String imgBase64Data) {
        identifyImgBase64 = imgBase64Data;
        phoneModel = Build.MODEL;
        imgType = "JPG";

    }

    public interface Api {

        @Headers("Accept-Encoding:gzip")
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> parameters);
    }


    public static class Entity {
        private String code;
        private String message;
        private String name;
        private String nationalId;
        private String identifyImgPath;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
        }

        public String getNationalId() {
            return nationalId;
        }

        public String getIdentifyImage() {
            return identifyImgPath;
        }

        /**
         * True only when code converts to exactly 2300000; the other fields play no part in the
         * check.
         */
        public boolean isVerifySuccess() {
            return NumberUtil.toInt(code) == 2300000;
        }

    }
}
