/*
 * Loads a home or discovery page layout. The constructor maps two booleans to the "1"/"0" flags
 * sent to the server and stores the optional home id. build() sends getRequestMap() as GET query
 * parameters to loadHome.do. The Entity nests a Home, holding banners, links, choices, columns and
 * created/updated fields, next to a needUpdate flag.
 */
package com.pingan.base.module.http.api.home;

import com.pingan.base.module.http.model.Banner;
import com.pingan.base.module.http.model.Choice;
import com.pingan.base.module.http.model.Column;
import com.pingan.base.module.http.model.HomeLink;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 功能：加载首页
 */
public class LoadHome extends ZNApi<GenericResp<LoadHome.Entity>> {
    /**
     * Both flags are sent as the strings "1" and "0", not as booleans, so each one is mapped
     * through these two constants.
     */
    private static final String TRUE = "1";
    private static final String FALSE = "0";
    @ApiParam(required = false)
    private String homeId;
    @ApiParam
    private String isFindHome;//是否发现页（"0":否，"1":是）
    @ApiParam(required = false)
    private String notVerifyAuthority;//是否不验证权限（"0":否，"1":是）

    /**
     * LoadHome构造方法
     *
     * @param homeId  首页ID
     * @param notVerifyAuthority 是否不验证权限
     * @param isFindHome 是否发现页
     */
    public LoadHome(String homeId, boolean notVerifyAuthority,boolean isFindHome) {
        // The arguments come in the order homeId, notVerifyAuthority, isFindHome; for example (id,
        // false, true) sends notVerifyAuthority "0" and isFindHome "1".
        this.notVerifyAuthority = notVerifyAuthority ? TRUE : FALSE;
        this.isFindHome = isFindHome ? TRUE : FALSE;
        // homeId is stored exactly as given, possibly null; its @ApiParam is marked not required,
        // unlike isFindHome's.
        this.homeId = homeId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/home/loadHome.do"), getRequestMap());
    }

    public static class Entity {
        public Home home;
        public boolean needUpdate;

        public static class Home {
            public String homeId;
            public String title;
            public String headBorderColor;
            public String headSkinColor;
            public String logo;
            public List<Banner> bannerList;
            public List<HomeLink> homeLinkList;
            public List<Choice> choiceList;
            public List<Column> columnList;

            public String id;
            public int choiceLineQuantity;
            public String createdBy;
            public String createdDate;
            public String createdName;
            public String updatedBy;
            public String updatedDate;
            public String updatedName;
        }
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> map);
    }
}
