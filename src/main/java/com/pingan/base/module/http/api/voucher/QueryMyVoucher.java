/*
 * Requests one page of the vouchers the user has already received, filtered by status. The
 * constructor stores the page number, the page size and the status string taken from a
 * VoucherType. build then gathers the request map through getRequestMap and posts it as a form to
 * the received-list path on the server host. The reply is read as a GenericResp wrapping an Entity
 * that holds the coupon list.
 */
package com.pingan.base.module.http.api.voucher;

import com.pingan.base.module.http.model.UnuseCoupons;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

/**
 * Des:我的优惠券
 */
public class QueryMyVoucher extends ZNApi<GenericResp<QueryMyVoucher.Entity>> {


    @ApiParam
    private String curPage;
    @ApiParam
    private String numPerPage;
    @ApiParam
    String queryType;

    /**
     * @param curPage 页码
     * @param numPerPage 每页显示的数量
     */
    public QueryMyVoucher(String curPage,String numPerPage,VoucherType type) {
        this.curPage = curPage;
        this.numPerPage = numPerPage;
        // The constructor reads the enum's private value directly, which the nesting allows; a
        // null type throws NullPointerException here.
        this.queryType = type.value;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Map requestMap = getRequestMap();
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,"/hrmsv3_zn_payment/app/promotion/voucher/list/received"), requestMap);
    }


    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }

    public static class Entity {
        public List<UnuseCoupons> list;

    }

    public enum VoucherType {
        //1:未使用  2:已使用 3:已过期
        UNUSED("1"),
        USED("2"),
        EXPIRED("3");

        private VoucherType(String value) {
            this.value = value;
        }

        private String value;
    }
}
