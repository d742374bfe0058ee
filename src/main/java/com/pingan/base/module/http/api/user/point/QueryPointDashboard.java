/*
 * Loads the point dashboard. A GET request sends only needGzip, and the response Entity gathers
 * the user's point total, level, next-level threshold, medal and certificate values, upgrade
 * reward details, point display fields, a check status and two rank numbers. The numeric-looking
 * values come as a mix of ints and strings, so callers must handle each field by its declared
 * type. build() resolves the endpoint on the server host and returns the Flowable from the
 * Retrofit Api.
 */
package com.pingan.base.module.http.api.user.point;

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

public class QueryPointDashboard extends ZNApi<GenericResp<QueryPointDashboard.Entity>> {


    @Override
    public Flowable<GenericResp<Entity>> build() {

        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/point/queryPointDashboard.do"), getRequestMap());
    }

    @ApiParam
    String needGzip = "true";

    public interface Api {

        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        public int userPoint;
        public String userLevel;    //用户等级
        /**
         * This value is a String even though userPoint is an int, so comparing the two requires
         * parsing.
         */
        public String nextLevelPoint;
        public String medals;
        public String certificates;

        // 升级领奖
        public int upgradeStatus;

        public String upgradeName;
        public String upgradeIco;
        public String upgradeDesc;
        public String upgradeGiftPoint;

        public int showPoint;
        public String obtainedPoint;
        public String checkStatus;

        /**
         * The two rank fields are parsed like the rest but are not included in toString.
         */
        public int totalPointRank;
        public int studyPointRank;

        @Override
        public String toString() {
            return "Entity{" +
                    "userPoint=" + userPoint +
                    ", userLevel='" + userLevel + '\'' +
                    ", nextLevelPoint='" + nextLevelPoint + '\'' +
                    ", medals='" + medals + '\'' +
                    ", certificates='" + certificates + '\'' +
                    ", upgradeStatus=" + upgradeStatus +
                    ", upgradeName='" + upgradeName + '\'' +
                    ", upgradeIco='" + upgradeIco + '\'' +
                    ", upgradeDesc='" + upgradeDesc + '\'' +
                    ", upgradeGiftPoint='" + upgradeGiftPoint + '\'' +
                    ", showPoint=" + showPoint +
                    ", obtainedPoint='" + obtainedPoint + '\'' +
                    ", checkStatus='" + checkStatus + '\'' +
                    '}';
        }
    }
}
