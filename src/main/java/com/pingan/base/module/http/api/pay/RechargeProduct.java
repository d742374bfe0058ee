/*
 * Lists the purchasable recharge products by form-posting only the fixed rechargeChannel of 2, so
 * the class needs no constructor arguments. Each Entity gives a product id, its price and its bird
 * coin amount. Both amounts are stored in hundredths and exposed divided by 100.
 */
package com.pingan.base.module.http.api.pay;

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

public class RechargeProduct extends ZNApi<GenericResp<List<RechargeProduct.Entity>>> {
    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<List<Entity>>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    public static class Entity {
        public String id;//充值商品id

        private double rmb;//售价 number 49900 售价【 实际价格*100】

        /**
         * For example, a raw 49900 reads as 499.0.
         */
        public double getRmb() {
            return rmb / 100;
        }

        private double birdAmt;  //number   100000 蓝豆数量  【实际价格*100】

        /**
         * For example, a raw 100000 reads as 1000.0.
         */
        public double getBirdAmt() {
            return birdAmt / 100;
        }
    }

    /**
     * @apiParam {int} rechargeChannel 充值渠道 固定 2
     */
    @ApiParam
    private int rechargeChannel = 2;

    @Override
    public Flowable<GenericResp<List<Entity>>> build() {
        Api api = createApi(Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, "/hrmsv3_zn_payment/app/recharge/products"), getRequestMap());
    }
}
