/*
 * Asks the toHtmlDown path whether the app's HTML resources need downloading, sending the app
 * version code and the current HTML version as query parameters. The reply's resultCode says which
 * case applies, while htmlVer, fullUrl and addUrl supply the new version and the download
 * locations.
 */
package com.pingan.base.module.http.api.startup;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.jar.utils.MobileUtilFactory;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class ToHtmlDown extends ZNApi<GenericResp<ToHtmlDown.Entity>> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String urlStr, @QueryMap Map<String, String> map);
    }

    /**
     * Both versions are read when the object is constructed, so create a new instance after the
     * HTML version changes.
     */
    @ApiParam
    public String appVer = MobileUtilFactory.getAppUtil().getAppVersionCode();
    @ApiParam
    public String htmlVer = HttpDataSource.getInstance().getHtmlVer();

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/toHtmlDown.do"),
                        getRequestMap());
    }

    public static class Entity {

        /*下载结果
        0：已是最新版本
        1：全量包
        2：增量包
        3：advertizedVer>appVer需升级
                    当htmlVer相同时，resultCode=3不会出现*/
        public static final int CODE_LASTEST_VERSION = 0;
        public static final int CODE_FULL_UPDATE = 1;
        public static final int CODE_INCREMENTAL_UPDATE = 2;
        public static final int CODE_APP_UPDATE = 3;

        /**
         * Holds one of the CODE_ constants above. The class itself does not pick a URL, so the
         * caller chooses between fullUrl and addUrl from this value.
         */
        public int resultCode;
        public String htmlVer;
        public String fullUrl;
        public String addUrl;
    }
}
