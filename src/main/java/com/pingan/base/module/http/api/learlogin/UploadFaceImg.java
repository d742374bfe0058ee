/*
 * Posts a base64 face image to the face-login path, together with the phone number, an optional
 * password and a verification code. It reports the reply's boolean data flag as success.
 */
package com.pingan.base.module.http.api.learlogin;

import android.text.TextUtils;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.Headers;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

/**
 * 人脸识别登录接口
 *
 */
public class UploadFaceImg extends ZNApi<UploadFaceImg.Entity>{


    @ApiParam
    private String v = HttpDataSource.getInstance().getV();
    @ApiParam
    private String deviceId = HttpDataSource.getInstance().getDeviceId();
    @ApiParam(required = false, rsaEncrypt = true)
    private String password;
    @ApiParam
    private String phoneNum;
    @ApiParam
    private String verCode;
    @ApiParam
    private String faceImgBase64;
    @ApiParam
    private String userType;

    public UploadFaceImg(String password, String phoneNum, String verCode, String faceImgBase64) {
        // A null or empty password or verCode is stored as an empty string, so those two
        // parameters are never null. phoneNum and faceImgBase64 are stored exactly as given.
        this.password = TextUtils.isEmpty(password) ? "" : password;
        this.phoneNum = phoneNum;
        this.verCode = TextUtils.isEmpty(verCode) ? "": verCode;
        this.faceImgBase64 = faceImgBase64;
        // The check uses the raw password argument and phoneNum. If either is null or empty,
        // userType becomes ITRAIN_PORTAL; for example, a null password with phone "138" sets it.
        // When both are present, userType stays null.
        if(TextUtils.isEmpty(password) || TextUtils.isEmpty(phoneNum))
            userType = "ITRAIN_PORTAL";
    }


    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/clientapi/user/uploadFaceImg.do"), getRequestMap());
    }

    public interface Api {
        @FormUrlEncoded
        @Headers({"Accept-Encoding:gzip"})
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> param);
    }


    public static class Entity extends ZNResp {
        /**
         * Stays false, the Java default, unless the reply fills it.
         */
        private boolean data;

        public boolean isSuccessful(){
            return data;
        }
    }

}
