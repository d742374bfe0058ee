/*
 * Fetches one page of a column's details. The constructor takes ver from the HttpDataSource
 * singleton, plus the column id and the paging values as strings. build() sends getRequestMap() as
 * GET query parameters to queryColumnDetailByPage.do. The fields and Entity have the same shape as
 * ChangeColumnContent's: page counters, haveMore and haveMoreAsInt, and a ColumnElement list.
 */
package com.pingan.base.module.http.api.home;

import com.pingan.base.module.http.model.ColumnElement;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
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
 * 功能：栏目详情分页
 */
public class QueryColumnDetailByPage extends ZNApi<GenericResp<QueryColumnDetailByPage.Entity>> {
    @ApiParam
    private String ver;
    @ApiParam
    private String id;
    @ApiParam(required = false)
    private String pageNo;
    @ApiParam(required = false)
    private String pageSize;

    /**
     * QueryColumnDetailByPage构造方法
     *
     * @param id       栏目ID
     * @param page     页码
     * @param pageSize 大小
     */
    public QueryColumnDetailByPage(String id, int page, int pageSize) {
        // ver is read only once per instance, so a request object kept and reused sends the value
        // from when it was built.
        this.ver = HttpDataSource.getInstance().getVer();
        this.id = id;
        this.pageNo = String.valueOf(page);
        // For example, arguments (id, 1, 10) send pageNo "1" and pageSize "10"; nothing checks the
        // values, so 0 or a negative number reaches the server unchanged.
        this.pageSize = String.valueOf(pageSize);
    }


    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/home/queryColumnDetailByPage.do"), getRequestMap());
    }

    public static class Entity {
        public int pageNo;
        public int pageQuantity;
        public int pageSize;
        public int total;
        public int haveMoreAsInt;
        public boolean haveMore;
        public List<ColumnElement> data;
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> map);
    }
}
