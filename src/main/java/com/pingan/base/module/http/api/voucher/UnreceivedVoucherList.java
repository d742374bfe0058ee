/*
 * Loads the vouchers the user can still claim. With no fields of its own, build posts only the
 * request map from getRequestMap to the unreceived-list path. The reply is parsed into Entity, a
 * ZNResp whose body holds the coupon list.
 */
package com.pingan.base.module.http.api.voucher;

import com.pingan.base.module.http.model.UnuseCoupons;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

/**
 * Des:可领取优惠券列表
 */
public class UnreceivedVoucherList extends ZNApi<UnreceivedVoucherList.Entity> {

    @Override
    public Flowable<Entity> build() {
        Map requestMap = getRequestMap();
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,"/hrmsv3_zn_payment/app/promotion/voucher/list/unreceived.do"), requestMap);
    }


    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }

    public static class Entity extends ZNResp {
        /**
         * Unlike QueryMyVoucher, the list sits in body itself, not inside a GenericResp wrapper.
         */
        public List<UnuseCoupons> body;

    }
}
