/*
 * Fetches the counts of the user's received vouchers by status. It has no fields of its own, so
 * build posts only what getRequestMap returns, to the received-count path. The reply is a
 * GenericResp holding three integer counters.
 */
package com.pingan.base.module.http.api.voucher;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

/**
 * queryVoucherCount
 * 獲取優惠券數目
 */
public class QueryVoucherCount extends ZNApi<GenericResp<QueryVoucherCount.Entity>> {

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Map requestMap = getRequestMap();
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,"/hrmsv3_zn_payment/app/promotion/voucher/count/received"), requestMap);
    }


    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }

    /**
     * Serializable, so an instance can be passed wherever Java serialization is required; each
     * counter starts at 0 until it is filled.
     */
    public static class Entity implements Serializable{
        public int unuserdCounts;
        public int expiredCounts;
        public int userdCounts;
    }
}
