/*
 * Logs in by face comparison. The upper-cased user name and a Base64 face image are posted
 * form-encoded with the device id, channel and blackBox to the login host's face-compare path. The
 * result is the same GenericResp-wrapped LoginZhiNiao.Entity that password and voiceprint login
 * return.
 */
package com.pingan.base.module.http.api.learlogin;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Locale;
import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.Headers;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

public class LoginWithFace extends ZNApi<GenericResp<LoginZhiNiao.Entity>> {

    @ApiParam
    private String userName;
    /**
     * This is sent as a form field in the POST body, so the image string does not go into the URL.
     */
    @ApiParam
    private String faceImgBase64;
    @ApiParam
    private String deviceId = HttpDataSource.getInstance().getDeviceId();
    @ApiParam
    private String channel = HttpDataSource.getInstance().getChannel();
    @ApiParam
    public String blackBox = HttpDataSource.getInstance().getBlackBox();

    public LoginWithFace(String userName, String faceImgBase64) {
        // Uses the same Locale.ENGLISH upper-casing as the password login. A null userName throws
        // here.
        this.userName = userName.toUpperCase(Locale.ENGLISH);
        this.faceImgBase64 = faceImgBase64;
    }

    @Override
    public Flowable<GenericResp<LoginZhiNiao.Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/clientapi/login/loginByFaceCmp.do"),
                        getRequestMap());
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<LoginZhiNiao.Entity>> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }
}
