/*
 * Reports a user from a live room. The constructor gathers the live id, the reported user's id,
 * the reason, what the user said and the screenshot URLs, and stamps the report time. build()
 * sends them all as GET query parameters to the complaint endpoint. The reply's payload type,
 * Entity, declares no fields, so only the common response envelope is of use.
 */
package com.pingan.base.module.http.api.live;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.jar.utils.TimeUtil;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 	 投诉用户
 */
public class ComplaintUser extends ZNApi<GenericResp<ComplaintUser.Entity>> {
    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<ComplaintUser.Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {

    }

    public ComplaintUser(String liveId, String userId, String delateContent, String userSaid, String imgUrl) {
        this.liveId = liveId;
        this.userId = userId;
        this.delateContent = delateContent;
        this.userSaid = userSaid;
        // The time is taken when the object is built, not when the request is sent. It is a
        // 14-character year-to-second string in the yyyyMMddHHmmss pattern.
        this.delateDate = TimeUtil.getInstance().getCurrentDate("yyyyMMddHHmmss");
        this.imgUrl = imgUrl;
    }

    /**
     * @apiParam {String} liveId 直播id
     */
    @ApiParam
    public String liveId;

    /**
     * @apiParam {String} userSaid 用户发言内容
     */
    @ApiParam
    public String userSaid;

    /**
     * @apiParam {String} delateDate 投诉时间
     */
    @ApiParam
    public String delateDate;

    /**
     * @apiParam {String} delateContent 投诉原因
     */
    @ApiParam
    public String delateContent;

    /**
     * @apiParam {String} userId 用户id
     */
    @ApiParam
    public String userId;

    /**
     * @apiParam {String} imgUrl 截屏图片集合
     */
    @ApiParam
    public String imgUrl;

    @Override
    public Flowable<GenericResp<ComplaintUser.Entity>> build() {
        Api api = createApi(Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/live/complaint/user.do"), getRequestMap());
    }
}
