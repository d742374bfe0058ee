/*
 * Retrieves the list of point types with a GET request that carries only needGzip. The response
 * Entity holds an ArrayList of FilterType entries. FilterType implements Serializable, so entries
 * can be stored in serialized form, and Comparable, so the list can be sorted by orderNo.
 */
package com.pingan.base.module.http.api.user.point;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class QueryPointType extends ZNApi<GenericResp<QueryPointType.Entity>> {


    @Override
    public Flowable<GenericResp<Entity>> build() {

        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/point/queryPointType.do"), getRequestMap());
    }

    @ApiParam
    String needGzip = "true";

    public interface Api {

        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class FilterType implements Serializable, Comparable<FilterType> {
        public String pointType;
        public String pointName;
        public int orderNo;

        @Override
        public int compareTo(FilterType o) {
            return orderNo - o.orderNo;
        }
    }

    public static class Entity {
        public ArrayList<FilterType> list;
    }
}
