/*
 * Describes a form-encoded POST to applyArtificialVerify.do on SERVER_HOST. The call carries a
 * base64 face image, a real name, a national id and an identify image path, all held in @ApiParam
 * fields set by the constructor. build() creates the Api proxy and posts the map returned by the
 * base class's getRequestMap as the form body. Entity declares no fields, so a caller learns the
 * outcome only from the GenericResp wrapper.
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

public class ApplyArtificialVerifyApi extends ZNApi<GenericResp<ApplyArtificialVerifyApi.Entity>> {

    @ApiParam
    private String faceImgBase64;
    @ApiParam
    private String realName;
    @ApiParam
    private String nationalId;
    @ApiParam
    private String identifyImgPath;

    public ApplyArtificialVerifyApi(String faceImgBase64, String realName, String nationalId, String identifyImgPath) {
        this.faceImgBase64 = faceImgBase64;
        this.realName = realName;
        this.nationalId = nationalId;
        this.identifyImgPath = identifyImgPath;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/user/verify/applyArtificialVerify.do"), getRequestMap());
    }

    public interface Api {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }

    public static class Entity {

    }
}
