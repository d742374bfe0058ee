/*
 * Adds an identity to the current account on the login host. The identity code and the
 * needSetToCurIdentity flag are sent as a form-encoded gzip POST. The reply comes back as a
 * GenericResp around bodyCode and bodyMsg.
 */
package com.pingan.base.module.http.api.learlogin;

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

public class AddIdentity extends ZNApi<GenericResp<AddIdentity.Entity>> {
    @ApiParam
    String identifyCode;
    /**
     * The flag is a String, so the caller supplies its exact wire text; nothing here checks or
     * converts it.
     */
    @ApiParam
    String needSetToCurIdentity;

    public AddIdentity(String identifyCode, String needSetToCurIdentity) {
        this.identifyCode = identifyCode;
        this.needSetToCurIdentity = needSetToCurIdentity;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/userIdentity/addIdentity.do"), getRequestMap());
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }

    /**
     * bodyCode and bodyMsg are passed through as received, with no success check, so callers
     * decide what a code means.
     */
    public static class Entity {
        public String bodyCode;
        public String bodyMsg;

        public String getBodyCode() {
            return bodyCode;
        }

        public String getBodyMsg() {
            return bodyMsg;
        }
    }
}
