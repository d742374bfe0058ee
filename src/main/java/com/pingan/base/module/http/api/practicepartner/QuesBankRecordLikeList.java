/*
 * Fetches one page of the users who liked a question-bank record. The reply's Entity lists their
 * nicknames, avatars, ids and sex, along with the overall totalCount. All three request parameters
 * are held as strings, and build() sends them as query parameters on a GET. Callers page through
 * the list by issuing new requests with a higher page number.
 */
package com.pingan.base.module.http.api.practicepartner;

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
 * 分页查询点赞用户列表
 */

public class QuesBankRecordLikeList extends ZNApi<GenericResp<QuesBankRecordLikeList.Entity>> {
    @ApiParam
    private String quesBankRecordId;
    @ApiParam
    private String pageNo;
    @ApiParam
    private String pageSize;

    /**
     * The ints are turned into strings by concatenation; for example, pageNum 2 and size 20 become
     * "2" and "20". Zero or negative values are passed through unchecked.
     */
    public QuesBankRecordLikeList(String quesBankRecordId, int pageNum, int size) {
        this.quesBankRecordId = quesBankRecordId;
        this.pageNo = "" + pageNum;
        this.pageSize = "" + size;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST,
                        "/learn/app/clientapi/intellitrain/rank/quesBankRecordLikeList.do"), getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        public List<LikeUserListVO> likeUserList;
        /**
         * The total across all pages, so a caller can stop paging once it has loaded this many
         * users.
         */
        public int totalCount;
    }

    public static class LikeUserListVO {
        public String userNickName;
        public String headImgUrl;
        public String userId;
        public String sex;
        /**
         * A null sex gives false, because the literal is on the left of equals.
         */
        public boolean isFemale(){
            return "F".equals(sex);
        }
    }
}
