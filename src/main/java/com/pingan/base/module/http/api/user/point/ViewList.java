/*
 * Fetches view-point reward records for the logged-in user with a GET call whose only parameter is
 * userId, read from LoginBusiness in the constructor. The response Entity holds ScoreItem rows
 * with a reward name, date, point count and reward count, plus paging fields. Unlike LuckyList,
 * this request sends no page number or page size.
 */
package com.pingan.base.module.http.api.user.point;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.jar.utils.common.LoginBusiness;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class ViewList extends ZNApi<GenericResp<ViewList.Entity>> {

    private static final String URI = "/learn/app/clientapi/live/point/view/list.do";

    @Override
    public Flowable<GenericResp<Entity>> build() {

        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, URI), getRequestMap());
    }

    @ApiParam
    private String userId;

    public ViewList() {
        // Dereferences getLoginItem() directly, so if that call returns null the constructor
        // throws NullPointerException; the id is captured once per instance.
        this.userId = LoginBusiness.getInstance().getLoginItem().getUmId();
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class ScoreItem {
        public String rewardName;
        public String rewardDate;
        /**
         * pointCount is an int here, while LuckyList.ScoreItem declares it as a String, so the two
         * row types are not interchangeable.
         */
        public int pointCount;
        public int rewardNum;
    }

    public static class Entity {
        public int pageNumber;
        public List<ScoreItem> list;

        //分页字段
        public int startRowNum;
        public int endRowNum;
        public int fullListSize;
    }
}
