/*
 * Requests a person detail record as a GET call whose response Entity carries only a study score.
 * Both request fields are filled from the logged-in user's id when the instance is created, so as
 * written the query describes the current user.
 */
package com.pingan.base.module.http.api.user;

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

public class PersonDetail extends ZNApi<GenericResp<PersonDetail.Entity>> {

    @Override
    public Flowable<GenericResp<Entity>> build() {

        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, URL), getRequestMap());
    }

    private static final String URL = "/learn/app/othersPersonDetail.do";
    /**
     * Field initializers call LoginBusiness at construction time, so a login change made
     * afterwards does not update an existing instance.
     */
    @ApiParam
    private String UMID = LoginBusiness.getInstance().getUmid();
    /**
     * Starts equal to UMID; no constructor or setter here gives it a different value.
     */
    @ApiParam
    private String searchedUserId = LoginBusiness.getInstance().getUmid();

    public interface Api {

        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        public String studyScore;
    }

}
