/*
 * Sends an app id and key to the open platform as a form POST and yields the server answer as one
 * Entity. The constructor stores the two @ApiParam fields, and build() passes the map from the
 * inherited getRequestMap as the form body.
 */
package com.pingan.module.course_detail.openplatform.http;

import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.env.EnvConstants;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.Headers;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

/**
 * 校验H5应用的appId和appKey (znGetUser); errcode 0 means the page may read the user.
 */
public class H5ValidateApi extends ZNApi<H5ValidateApi.Entity> {

    @ApiParam
    private String appId;

    @ApiParam
    private String appKey;

    public H5ValidateApi(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public Flowable<Entity> build() {
        // The host comes from the environment config, so the same path is posted to whichever open
        // platform host the current environment names.
        String url = EnvConfig.getConfig(EnvConstants.KEY_OPEN_PLATFORM_HOST) + "/open-platform/app/h5Validate.do";
        return createApi(Api.class).of(url, getRequestMap());
    }

    public interface Api {
        @FormUrlEncoded
        @Headers({"Accept-Encoding:gzip"})
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> param);
    }

    public static class Entity {
        public int errcode;
        public String errmsg;
    }
}
