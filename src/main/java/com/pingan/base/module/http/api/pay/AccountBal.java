/*
 * Reads the user's account balance by GET and returns the total plus two per-currency tables. The
 * class declares no request parameters of its own. Both tables use CurrencyMap, whose raw fields
 * hold amounts in hundredths and whose getters convert them back to whole units.
 */
package com.pingan.base.module.http.api.pay;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class AccountBal extends ZNApi<GenericResp<AccountBal.Entity>> {
    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        public String userId;

        /**
         * Unlike the CurrencyMap fields, this total has no getter and is used as received, without
         * dividing by 100.
         */
        public double totalBalanceAmt;//总余额

        public CurrencyMap amtWithRMBByCurrencyMap;// 人民币兑换表对象 {"zhi_dou": 99, "zhi_piao": 99, "bird_coin": 99}
        public CurrencyMap amtByCurrencyMap;// 数量表对象 {"zhi_dou": 99, "zhi_piao": 99, "bird_coin": 99}

        public static class CurrencyMap {
            public double zhi_dou;
            public double zhi_piao;
            public double bird_coin;

            /**
             * Divides the stored hundredths by 100, so a raw 9900 reads as 99.0. The other two
             * getters work the same way.
             */
            public double getBirdCoin() {
                return bird_coin / 100;
            }

            public double getZhiDou() {
                return zhi_dou / 100;
            }

            public double getZhiPiao() {
                return zhi_piao / 100;
            }
        }
    }


    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, "/hrmsv3_zn_payment/app/account/bal"), getRequestMap());
    }
}
