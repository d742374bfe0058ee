/*
 * Builds one request that sends a course's star rating, comment text and comment tags to the
 * server's ratingAndComment endpoint. Callers construct it with the values and then call build(),
 * which resolves the endpoint path against the server host and hands getRequestMap() to a
 * generated Api proxy. The result is a Flowable of the server reply.
 */
package com.pingan.module.course_detail.http;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.Headers;
import paretrofit2.http.POST;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class RatingAndComment extends ZNApi<GenericResp<RatingAndComment.Entity>> {

    /**
     * Adds nothing to ZNResp, so the reply exposes only the inherited members.
     */
    public static class Entity extends ZNResp {

    }

    public interface Api {
        /**
         * QueryMap puts the map entries into the URL query string even though the method is POST.
         */
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> map);
    }
    @ApiParam
    private String courseId;
    @ApiParam
    private String comment;
    @ApiParam
    private String type;
    @ApiParam
    private String rating;//星级整数
    @ApiParam
    private String commentTag;//评论标签，以英文逗号分隔

    /**
     * @param courseId
     * @param comment    评论内容
     * @param rating     星级整数
     * @param commentTag 评论标签，以英文逗号分隔
     */
    public RatingAndComment(String courseId, String comment,  String rating, String commentTag) {
        this.courseId = courseId;
        this.comment = comment;
        // Every request built by this constructor sends type "0"; callers have no way to set it.
        this.type = "0";
        this.rating = rating;
        this.commentTag = commentTag;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/course/ratingAndComment.do"), getRequestMap());
    }
}
