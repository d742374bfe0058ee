/*
 * Requests the app alert notice with a GET that carries no fields of its own. The Entity returns
 * an alert code plus an AlertInfo describing the notice, including its id, title, inscription,
 * content and date range.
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

public class QueryAppAlert extends ZNApi<GenericResp<QueryAppAlert.Entity>> {
    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String urlStr, @QueryMap Map<String, String> map);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/notice/queryAppAlert.do"),
                        getRequestMap());
    }

    public static class Entity {
        /**
         * alert : 1
         * alertInfo : {"isPublish":0,"noticeId":"string","noticeTitle":"string","noticeInscribe":"string","noticContent":"string","startDate":"string","endDate":"string"}
         */

        public int alert;
        public AlertInfo alertInfo;

        /**
         * Returns the int alert code as received. Deciding what each code means is left to the
         * caller.
         */
        public int getAlert() {
            return alert;
        }

        /**
         * Inner class tied to an Entity instance. isPublish is an int flag, and startDate and
         * endDate stay unparsed strings.
         */
        public class AlertInfo {
            public int isPublish;
            public String noticeId;
            public String noticeTitle;
            public String noticeInscribe;
            public String noticContent;
            public String startDate;
            public String endDate;
        }
    }
}
