/*
 * Builds a GET request for a user's profile summary: build() resolves the endpoint path on the
 * server host and passes it, together with the request map, to the Retrofit Api interface, which
 * returns a Flowable of GenericResp wrapping Entity. The only request field is UMID, which the
 * one-argument constructor sets.
 */
package com.pingan.base.module.http.api.user;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class NewPersonDetail extends ZNApi<GenericResp<NewPersonDetail.Entity>> {

    @Override
    public Flowable<GenericResp<Entity>> build() {

        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/newPersonDetail.do"), getRequestMap());
    }

    public NewPersonDetail(String UMID) {
        this.UMID = UMID;
    }

    /**
     * Leaves UMID null, so the request carries no user id unless code in the same package assigns
     * the field before build() is called.
     */
    public NewPersonDetail() {
    }

    @ApiParam
    String UMID;

    public interface Api {

        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        public String nickName;
        /**
         * The is* flags arrive as strings rather than booleans, so callers compare their text.
         */
        public String userName;
        public String userImg;
        public String isAgreeLive;
        public String isFree;
        public String isWlt;
        public String isAgreeSchoolLive;
    }
}
