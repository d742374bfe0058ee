/*
 * Asks a payment service path for the price after vouchers by POSTing a form that carries the
 * course price and the voucher receive ids. The reply maps straight onto Entity, whose Body holds
 * realPayAmt.
 */
package com.pingan.base.module.http.api.course;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

/**
 * 获取优惠券信息
 */
public class GetCouponInfo extends ZNApi<GetCouponInfo.Entity> {
    @ApiParam
    private int coursePrice;
    @ApiParam
    private String voucherReceiveIds;

    public GetCouponInfo(int coursePrice, String voucherReceiveIds) {
        this.coursePrice = coursePrice;
        this.voucherReceiveIds = voucherReceiveIds;
    }

    @Override
    public Flowable<Entity> build() {
        Api api = createApi(Api.class);
        // This path sits under a different service prefix from the /learn course requests, but on
        // the same SERVER_HOST.
        String url = getUrl(HttpCore.HostType.SERVER_HOST, "/hrmsv3_zn_payment/app/promotion/voucher/trade/course/info");
        return api.of(url, getRequestMap());
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> request);
    }

    public static class Entity {
        public String code;
        public String message;
        public Body body;

        public boolean isSuccess() {
            return "0".equals(this.code);
        }

        public String getMsg() {
            return this.message;
        }

        public static class Body {
            /**
             * Stays 0 if the response omits it; body itself stays null when the response has none,
             * so check isSuccess and body before reading it.
             */
            public int realPayAmt;
        }
    }
}
