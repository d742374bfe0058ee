/*
 * Loads the appointment list of large live broadcasts for a search date, page by page, through a
 * GET query, and returns it as Entity.data, a list of LargeLiveBean. Each bean carries room, time,
 * rating and anchor data from the reply. It also has two boolean flags that default to false and,
 * per their comments, serve local display. getLongValue is a lenient parser, and getBrowsePerson
 * uses it to turn the viewer count into a number.
 */
package com.pingan.base.module.http.api.live;

import com.pingan.base.util.StringUtils;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.jar.utils.common.CommonUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 直播预约大直播列表
 */
public class QueryLargeLive extends ZNApi<GenericResp<QueryLargeLive.Entity>> {
    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<QueryLargeLive.Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class LargeLiveAuthor {
        public String avatar;
        public String name;
        public String companyId;
        public String createdBy;
        public String createdDate;
        public String createdDateStr;
    }

    public static class Entity {

        public ArrayList<LargeLiveBean> data;

        public static class LargeLiveBean implements Cloneable {
            public String nowPerson;
            public String orgName;//所属机构
            public String startTime;//开始时间（时间戳），例如：1462430400000
            public String startTimeStr;//开始时间（时间戳），例如：201605050800
            public String roomPic;//直播间封面图片（封面图）
            public String roomName;//直播间名称（标题）
            public String roomId;//直播间ID
            public String averageRating;//直播间评分
            public String status;
            public ArrayList<LargeLiveAuthor> anchors;//主播
            public boolean isSelectedDay = false;//标识此对象是否是当前选中的事件，用于本地控件处理
            public boolean isShowDate = false;//是否要显示日期（用来在每日只出现一个时间的头部）
            /**
             * Parses nowPerson first, then returns an empty string when nowPerson is empty.
             * Otherwise a positive count goes through CommonUtil.formatAllNumber, and anything
             * else, such as "abc", "-5" or "0", gives "0".
             */
            public String getBrowsePerson() {
                long value = QueryLargeLive.getLongValue(nowPerson, 0);
                if (StringUtils.isEmpty(nowPerson)) return "";
                else
                    return value > 0 ? CommonUtil.formatAllNumber(value) : "0";

            }

            @Override
            public Object clone() {
                // Object.clone makes a shallow copy, so the anchors list is shared between the
                // original and the copy. The catch cannot fire because the class implements
                // Cloneable.
                LargeLiveBean instance = null;
                try {
                    instance = (LargeLiveBean) super.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return instance;
            }
        }
    }

    public QueryLargeLive(String searchDate, int pageNo, int pageSize, int isEndOfMonth) {
        this.searchDate = searchDate;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.isEndOfMonth = isEndOfMonth;
    }

    /***
     * 查询日期
     */
    @ApiParam
    public String searchDate;
    /**
     * 查询当前页码
     */
    @ApiParam
    public int pageNo;
    /**
     * 每页数据量
     */
    @ApiParam
    public int pageSize;
    /**
     * 是否按月进行
     */
    @ApiParam
    public int isEndOfMonth;

    @Override
    public Flowable<GenericResp<QueryLargeLive.Entity>> build() {
        QueryLargeLive.Api api = createApi(QueryLargeLive.Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/live/appointment/queryLargeLive.do"), getRequestMap());
    }


    /**
     * Any parse failure returns defaultValue, including null input and numbers beyond the long
     * range, both of which Long.parseLong rejects. For example, ("12", 0) gives 12 and ("1.5", 0)
     * gives 0.
     */
    public static long getLongValue(String str, long defaultValue) {
        long value;
        try {
            value = Long.parseLong(str);
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }

}
