/*
 * Describes a form-encoded POST of one base64 face image to verifyFace.do on the SERVER_HOST_LOGIN
 * host, as used by FaceVerifyTestActivity. The response body's Entity turns its integer code into
 * a success flag and exposes the server message.
 */
package com.pingan.course.module.ai.face.api;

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

public class FaceVerifyApi extends ZNApi<GenericResp<FaceVerifyApi.Entity>> {

    @ApiParam
    private String faceImgBase64;

    public FaceVerifyApi(String faceImgBase64) {
        this.faceImgBase64 = faceImgBase64;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/clientapi/user/verifyFace.do"), getRequestMap());
    }

    public interface Api {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }

    public static class Entity {
        private int code;
        private String msg;

        /**
         * Only a code of exactly 1 counts as success; any other value fails, including 0, which
         * the int field keeps when the body has no code.
         */
        public boolean isFaceVerifySuccess() {
            return code == 1;
        }

        public String getMsg() {
            return msg;
        }
    }
}
