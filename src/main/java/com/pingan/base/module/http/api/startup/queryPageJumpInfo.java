/*
 * Looks up the jump target for a school page by sending one schoolPageId as a GET query parameter
 * to the live school path on the server host. The reply wraps a single JumpInfoBean holding the
 * target item's id, type, image, title, link and size, plus a page image.
 */
package com.pingan.base.module.http.api.startup;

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

public class queryPageJumpInfo extends ZNApi<GenericResp<queryPageJumpInfo.Entity>> {
    @ApiParam
    public String schoolPageId;

    /**
     * The id is stored without a check for null or empty.
     */
    public queryPageJumpInfo(String schoolPageId) {
        this.schoolPageId = schoolPageId;
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String urlStr, @QueryMap Map<String, String> map);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/live/school/queryPageJumpInfo.do"),
                        getRequestMap());
    }

    public static class Entity {

        /**
         * info : {"itemId":"string","itemType":"string","itemImg":"string","itemTitle":"string","height":0,"width":0,"itemLink":"string","schoolPageImg":"string"}
         */

        public JumpInfoBean info;

        /**
         * A static nested class, so it can be created without an enclosing Entity. height and
         * width are ints and stay 0 if never set.
         */
        public static class JumpInfoBean {
            /**
             * itemId : string
             * itemType : string
             * itemImg : string
             * itemTitle : string
             * height : 0
             * width : 0
             * itemLink : string
             * schoolPageImg : string
             */

            public String itemId;
            public String itemType;
            public String itemImg;
            public String itemTitle;
            public int height;
            public int width;
            public String itemLink;
            public String schoolPageImg;

        }
    }
}
