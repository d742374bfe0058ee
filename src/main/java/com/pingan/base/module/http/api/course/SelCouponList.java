/*
 * Fetches the vouchers that can be used by POSTing a form to a payment service path. It has no
 * constructor and no @ApiParam fields, so the form body holds only what the inherited
 * getRequestMap provides. The reply is a GenericResp that wraps a List of Entity, with one entry
 * per voucher.
 */
package com.pingan.base.module.http.api.course;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

/**
 * 获取可用优惠券列表
 */
public class SelCouponList extends ZNApi<GenericResp<List<SelCouponList.Entity>>> {

    @Override
    public Flowable<GenericResp<List<Entity>>> build() {
        Api api = createApi(Api.class);
        String url = getUrl(HttpCore.HostType.SERVER_HOST, "/hrmsv3_zn_payment/app/promotion/voucher/list/canbeused");
        return api.of(url, getRequestMap());
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<List<Entity>>> of(@Url String url, @FieldMap Map<String, String> request);
    }

    /**
     * Each entry describes one voucher. Dates come as both raw strings and display strings, so use
     * the *Str fields for display.
     */
    public static class Entity {
        // 优惠券id
        public String voucherId;
        // 优惠券领用id
        public String voucherReceiveId;
        // 优惠券名称
        public String voucherName;
        // 优惠券类型
        public String voucherType;
        //优惠券到期结束时间
        public String expiredEndDate;
        // 优惠券到期结束时间，用于展示
        public String expiredEndDateStr;
        //优惠券到期开始时间
        public String expiredStartDate;
        // 优惠券到期开始时间，用于展示
        public String expiredStartDateStr;
        //优惠折数
        public String voucherDiscount;
        //优惠金额
        public int voucherAmt;
        /**
         * New-voucher marker; it is false unless the response sets it.
         */
        public boolean isNew;
    }
}
