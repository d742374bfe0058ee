/*
 * Reads the logged-in user's lucky point total with a GET request. Its only parameter is the user
 * id, captured from LoginBusiness in the constructor. build() resolves the endpoint on the server
 * host and returns a Flowable of GenericResp wrapping an Entity that holds luckyPoint as an int.
 */
package com.pingan.base.module.http.api.user.point;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.jar.utils.common.LoginBusiness;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class LuckyPoint extends ZNApi<GenericResp<LuckyPoint.Entity>> {

    private static final String URI = "/learn/app/clientapi/liveschool/point/lucky/point.do";

    @Override
    public Flowable<GenericResp<Entity>> build() {

        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, URI), getRequestMap());
    }

    @ApiParam
    String userId;

    public LuckyPoint() {
        // The id is read once here, so an instance keeps the id of whoever was logged in when it
        // was created; a null login item throws NullPointerException.
        this.userId = LoginBusiness.getInstance().getLoginItem().getUmId();
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        public int luckyPoint;
    }
}
