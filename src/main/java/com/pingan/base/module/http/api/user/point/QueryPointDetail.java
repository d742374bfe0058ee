/*
 * Pages through point history filtered by a date range and a point type. The constructor stores
 * its four arguments as query fields, pageSize is 15 and needGzip is "true". build() sends all of
 * them as query parameters and returns a Flowable of GenericResp wrapping Entity, which holds the
 * page's PointItemDetail rows plus the total fetched points and the check values.
 */
package com.pingan.base.module.http.api.user.point;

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

public class QueryPointDetail extends ZNApi<GenericResp<QueryPointDetail.Entity>> {
    /**
     * Argument names differ from field names: startDate becomes startTime and endDate becomes
     * endTime. pointType comes before pageNo, so swapping the last two arguments would send a page
     * number as the type filter.
     */
    public QueryPointDetail(String startDate, String endDate, String pointType, String pageNo) {
        this.startTime = startDate;
        this.endTime = endDate;
        this.pageNo = pageNo;
        this.pointType = pointType;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {

        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/point/queryPointDetail.do"), getRequestMap());
    }

    @ApiParam
    String startTime;
    @ApiParam
    String endTime;
    @ApiParam
    String pointType;
    @ApiParam
    String pageNo;
    /**
     * Kept as a string, like the other query fields, so each page asks for 15 rows.
     */
    @ApiParam
    String pageSize = "15";
    @ApiParam
    String needGzip = "true";

    public interface Api {

        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class PointItemDetail {
        public String receiveTime;
        public String behavior;
        /**
         * Arrives as text, so any sign or format the server uses is passed through unparsed.
         */
        public String point;
    }

    public static class Entity {
        public List<PointItemDetail> list;

        public String checkStatus;
        public String fetchPoint;    // 总获得积分
        public String checkPointDiff;
        public String checkPoint;
    }

}
