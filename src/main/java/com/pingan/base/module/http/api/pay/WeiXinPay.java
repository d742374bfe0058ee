/*
 * Creates a payment order by form-posting the amount in hundredths, a title, a recharge product id
 * and the fixed rechargeChannel of 2. The reply's Entity holds the server order id and a PayInfo
 * with partner, prepay, nonce, signature, timestamp and package fields. Unlike ALiPay, every
 * parameter here is declared required.
 */
package com.pingan.base.module.http.api.pay;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

public class WeiXinPay extends ZNApi<GenericResp<WeiXinPay.Entity>> {
    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    public static class Entity {
        public String orderId;

        public PayInfo payInfo;

        public static class PayInfo {
            public String partnerid;
            public String prepayid;
            public String noncestr;
            public String sign;

            public long timestamp;

            /**
             * Named package_value because package is a reserved word in Java and cannot be a field
             * name.
             */
            public String package_value;
        }
    }

    /**
     * @apiParam {int} rechargeChannel 充值渠道 固定 2
     */
    @ApiParam
    private int rechargeChannel = 2;

    /**
     * @apiParam {int} amt 价格
     */
    @ApiParam
    private int amt;

    /**
     * @apiParam {String} subject 标题
     */
    @ApiParam
    private String subject;

    /**
     * @apiParam {String} rechargeConfigId 充值商品id（如果是充值 必填）
     */
    @ApiParam
    private String rechargeConfigId;

    public WeiXinPay(double amt, String subject, String rechargeConfigId) {
        // Uses the same conversion as ALiPay: the decimal is scaled by 100 and truncated toward
        // zero, so 0.5 becomes 50 and 9.999 becomes 999.
        this.amt = (int) (amt * 100);
        this.subject = subject;
        this.rechargeConfigId = rechargeConfigId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, "/hrmsv3_zn_payment/app/weixin/pay"), getRequestMap());
    }
}
