/*
 * Fetches the e-book chapter tree of a course. build() sends a gzip-accepting GET to the
 * eBookChapterList endpoint with getRequestMap() as the query parameters. It expects a list of
 * top-level Entity chapters, each of which holds its sub-chapters as BookChapter items.
 */
package com.pingan.module.course_detail.http;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class BookChapterListApi extends ZNApi<GenericResp<List<BookChapterListApi.Entity>>> {

    public static class Entity extends ZNResp {
        public String chapterId;
        public String chapterNo;
        public String chapterName;
        /**
         * Sub-chapters go only one level deep, because BookChapter has no child list of its own.
         */
        public List<BookChapter> subChapters;
    }

    public static class BookChapter {
        public String chapterId;
        public String chapterName;
        public String chapterNo;
    }

    public interface Api {
        @GET
        @Headers({"Accept-Encoding:gzip"})
        Flowable<GenericResp<List<Entity>>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    /**
     * Set only in the constructor. build() never reads it itself and passes only getRequestMap()
     * along with the fixed path.
     */
    @ApiParam private String courseId; // 课程ID

    public BookChapterListApi(String courseId) {
        this.courseId = courseId;
    }

    @Override public Flowable<GenericResp<List<Entity>>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/course/eBookChapterList.do"),
                        getRequestMap());
    }
}
