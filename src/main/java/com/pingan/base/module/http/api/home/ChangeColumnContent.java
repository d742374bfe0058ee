/*
 * Requests a fresh batch of items for a column (换一批). The constructor takes the current ver from
 * the HttpDataSource singleton, plus the column id and the paging values as strings. build() sends
 * getRequestMap() as GET query parameters to changeColumnContent.do, and the Entity returns paging
 * counters with a ColumnElement list.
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
 * 功能：获取栏目详情接口（换一批功能）
 */
public class ChangeColumnContent extends ZNApi<GenericResp<ChangeColumnContent.Entity>> {
    @ApiParam
    private String ver;
    @ApiParam
    private String id;
    @ApiParam(required = false)
    private String pageNo;
    @ApiParam(required = false)
    private String pageSize;

    /**
     * ChangeColumnContent构造方法
     *
     * @param id       栏目ID
     * @param page     页码
     * @param pageSize 每页条数
     */
    public ChangeColumnContent(String id, int page, int pageSize) {
        // ver is read only once, at construction, so an instance built before ver changes still
        // sends the old value.
        this.ver = HttpDataSource.getInstance().getVer();
        this.id = id;
        // page and pageSize become decimal strings, so 2 and 20 are sent as "2" and "20"; nothing
        // checks the range, so 0 or a negative value goes to the server unchanged.
        this.pageNo = String.valueOf(page);
        this.pageSize = String.valueOf(pageSize);
    }


    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/home/changeColumnContent.do"), getRequestMap());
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
