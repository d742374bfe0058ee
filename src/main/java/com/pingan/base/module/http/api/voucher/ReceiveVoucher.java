/*
 * Claims one issued voucher for the user, identified by voucherSendId. build posts the id with the
 * rest of the request map to the receive path. The reply is read straight into Entity, which
 * extends ZNResp rather than being wrapped in GenericResp. The constants in Entity are failure
 * codes a caller can compare against.
 */
package com.pingan.base.module.http.api.voucher;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

/**
 * Des: 领取优惠券
 */
public class ReceiveVoucher extends ZNApi<ReceiveVoucher.Entity> {

    @ApiParam
    private String voucherSendId;


    public ReceiveVoucher(String voucherSendId) {
        this.voucherSendId = voucherSendId;
    }

    @Override
    public Flowable<Entity> build() {

        Map requestMap = getRequestMap();
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,"/hrmsv3_zn_payment/app/promotion/voucher/receive.do"), requestMap);
    }


    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }



    public static class Entity extends ZNResp{
        /**
         * Each constant is the code for one reason a claim can be refused.
         */
        public static int VOUCHER_EXPIRED = 70002; //领取过期
        public static int VOUCHER_NUM_NOT_ENOUGH = 70011; //下发的优惠券已经被领取完
        public static int VOUCHER_CANNOT_RECEIVE_REPEAT = 70012; //重复领取

    }
}
