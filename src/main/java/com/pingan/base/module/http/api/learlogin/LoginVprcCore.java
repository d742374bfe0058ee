/*
 * Logs in by voiceprint comparison. The upper-cased user name and a compareId are posted
 * form-encoded with fixed vprcAppId and scene values, the device id and the channel. The reply
 * reuses LoginZhiNiao.Entity, so callers handle it like a password-login result.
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

public class LoginVprcCore extends ZNApi<GenericResp<LoginZhiNiao.Entity>> {

    @ApiParam
    private String userName;
    /**
     * These values are fixed and sent with every request; the constructor does not change them.
     */
    @ApiParam
    private String vprcAppId = "10011";
    @ApiParam
    private String scene = "text_cll";
    @ApiParam
    private String deviceId = HttpDataSource.getInstance().getDeviceId();
    @ApiParam
    private String channel = HttpDataSource.getInstance().getChannel();
    @ApiParam
    private String compareId;

    public LoginVprcCore(String userName, String compareId) {
        // Upper-casing with Locale.ENGLISH keeps the result the same whatever the device locale; a
        // Turkish locale, for example, would otherwise turn "i" into a dotted capital. A null
        // userName throws NullPointerException here.
        this.userName = userName.toUpperCase(Locale.ENGLISH);
        this.compareId = compareId;
    }

    @Override
    public Flowable<GenericResp<LoginZhiNiao.Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/loginVprcCore.do"), getRequestMap());
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<LoginZhiNiao.Entity>> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }
}
