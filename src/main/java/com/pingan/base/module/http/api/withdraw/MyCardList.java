/*
 * Lists the user's bound bank cards. build posts only the base request map to the list path. The
 * reply is a GenericResp whose payload is a list of Entity, each holding a bank code, a card
 * number and a binding id.
 */
package com.pingan.base.module.http.api.withdraw;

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
 * Des: 从我的银行卡
 */
public class MyCardList extends ZNApi<GenericResp<List<MyCardList.Entity>>> {


    @Override
    public Flowable<GenericResp<List<Entity>>> build() {
        Map requestMap = getRequestMap();
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,"/hrmsv3_zn_payment/app/withdraw/myBankCardList"), requestMap);
    }


    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<List<Entity>>> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }


    public static class Entity {

        public String bankCode;
        public String cardNo;
        /**
         * Same name as the bankCardBindingId parameter taken by ApplyWithdraw, DelBankCard and
         * IsSetArea.
         */
        public String bankCardBindingId;
    }
}
