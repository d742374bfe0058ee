/*
 * Asks the server for a courseware download link. The constructor stores the courseware id, and
 * build() sends a plain GET to the store download endpoint. Unlike the sibling APIs, this GET
 * carries no gzip header. The reply brings back a file id and a download URL.
 */
package com.pingan.module.course_detail.http;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class BookUrlDownloadApi extends ZNApi<GenericResp<BookUrlDownloadApi.Entity>> {
    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity extends ZNResp {
        public String fileId;
        public String downLoadURL;
    }

    /**
     * This is the only request input besides the fixed path, and build() does not read it
     * directly.
     */
    @ApiParam private String courseWareId; // 课件ID

    public BookUrlDownloadApi(String courseWareId) {
        this.courseWareId = courseWareId;
    }

    @Override public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/course/store/downLoad.do"),
                        getRequestMap());
    }
}
