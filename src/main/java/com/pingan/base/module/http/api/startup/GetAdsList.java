/*
 * Loads the home ad list over a GET with no request fields of its own. The body is decoded as an
 * array of Entity rather than a single object, so callers iterate the result and should allow for
 * an empty array.
 */
package com.pingan.base.module.http.api.startup;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class GetAdsList extends ZNApi<GenericResp<GetAdsList.Entity[]>> {
    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity[]>> of(@Url String urlStr, @QueryMap Map<String, String> map);
    }

    @Override
    public Flowable<GenericResp<Entity[]>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/home/ads/getAdsList.do"),
                        getRequestMap());
    }

    public static class Entity {

        /**
         * adsId : string
         * adsName : string
         * adsUrl : string
         * imageList : [{"adsImageUrl":"string","height":0,"width":0}]
         * nativeAdsId : string
         */

        public String adsId;
        public String adsName;
        public String adsUrl;
        public String nativeAdsId;
        /**
         * Holds several images per ad, each with its own URL, height and width.
         */
        public AdImage[] imageList;

        /**
         * Declared as an inner, non-static class, so each AdImage instance belongs to an enclosing
         * Entity.
         */
        public class AdImage {

            /**
             * adsImageUrl : string
             * height : 0
             * width : 0
             */

            public String adsImageUrl;
            public int height;
            public int width;
        }

    }

}
