/*
 * Checks whether the bank branch and area have been set for one bound card. Unlike the form posts
 * in this package, build issues a GET, so the request map, bankCardBindingId included, goes into
 * the query string. The reply is a GenericResp whose Entity holds a status string and the card's
 * binding details.
 */
package com.pingan.base.module.http.api.withdraw;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * Des: 查询是否设置了银行卡的开户行和地区
 */
public class IsSetArea extends ZNApi<GenericResp<IsSetArea.Entity>> {


    @ApiParam
    String bankCardBindingId;

    /**
     * @param bankCardBindingId 卡号绑定ID
     */
    public IsSetArea(String bankCardBindingId) {
        this.bankCardBindingId = bankCardBindingId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Map requestMap = getRequestMap();
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,"/hrmsv3_zn_payment/app/withdraw/checkBankDepositAndDistrict"), requestMap);
    }


    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> requestMap);
    }

    public static class Entity{
        public String status;
        public BankBindingInfo bankBindingInfo;



    }

    /**
     * The reply repeats the binding id alongside the bank code, card number and mobile.
     */
    public static class BankBindingInfo {

        public String bankCode;
        public String bankCardBindingId;
        public String cardNo;
        public String mobile;
    }
}
