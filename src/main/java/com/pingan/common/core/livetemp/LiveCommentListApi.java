/*
 * Requests one page of live-room comment messages. build() sends current and offset through the
 * query map, and the reply is parsed into a GenericResp wrapping Entity, whose data list holds one
 * Item per comment.
 */
package com.pingan.common.core.livetemp;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class LiveCommentListApi extends ZNApi<GenericResp<LiveCommentListApi.Entity>> {
    /**
     * Values are stored unchecked, so zero or negative paging numbers are sent as given.
     */
    public LiveCommentListApi(int current, int offset) {
        super();
        this.current = current;
        this.offset = offset;
    }

    @ApiParam
    int current;
    @ApiParam
    int offset;

    @Override
    public Flowable<GenericResp<LiveCommentListApi.Entity>> build() {
        return createApi(LiveCommentListApi.Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/live/school/comment/msg/page.do"), getRequestMap());
    }

    /**
     * One comment from the reply; every field but pageNum is kept as text, including the date and
     * id.
     */
    public static class Item {
        public String roomPic;
        public String commentContent;
        public String commentUserImg;
        public String roomId;
        public String commentByName;
        public String commentType;
        public String specialLabel;
        public String id;
        public String commentDate;
        public String dateAlias;
        public String commentBy;
        public int pageNum;
    }

    /**
     * Paging counters and the comment list; only data is public, so the counters are reachable
     * only inside this package.
     */
    public static class Entity {
        int current;
        int rows;
        int offset;
        int start;
        int end;
        int total;
        public ArrayList<Item> data;
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<LiveCommentListApi.Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }
}
