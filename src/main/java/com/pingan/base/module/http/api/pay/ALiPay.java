/*
 * Creates a payment order for a recharge or purchase. The amount, description, optional remark and
 * recharge product id are form-posted together with a fixed rechargeChannel of 2. The reply's
 * Entity returns the server order id and a payInfo string. Unlike WeiXinPay, the remark and the
 * product id are declared optional here.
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

public class ALiPay extends ZNApi<GenericResp<ALiPay.Entity>> {
    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    public static class Entity {
        public String orderId;

        public String payInfo;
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
     * @apiParam {String} cmmt 备注，不是必填
     */
    @ApiParam(required = false)
    private String cmmt;

    /**
     * @apiParam {String} subject 商品描述
     */
    @ApiParam
    private String subject;

    /**
     * @apiParam {String} rechargeConfigId 充值商品id（如果是充值，这个选项是必填）
     */
    @ApiParam(required = false)
    private String rechargeConfigId;

    public ALiPay(double amt, String cmmt, String subject, String rechargeConfigId) {
        // Converts the caller's decimal amount to hundredths and truncates toward zero, so 12.5
        // becomes 1250 and 9.999 becomes 999.
        this.amt = (int) (amt * 100);
        this.cmmt = cmmt;
        this.subject = subject;
        this.rechargeConfigId = rechargeConfigId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, "/hrmsv3_zn_payment/app/ali/pay"), getRequestMap());
    }
}
