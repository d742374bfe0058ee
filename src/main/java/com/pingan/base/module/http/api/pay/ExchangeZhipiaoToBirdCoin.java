/*
 * Converts a number of zhipiao into bird coin by form-posting the amount, scaled to hundredths, to
 * the exchange endpoint. The reply is read as a plain ZNResp.
 */
package com.pingan.base.module.http.api.pay;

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
 * 脂飘兑蓝豆
 */
public class ExchangeZhipiaoToBirdCoin extends ZNApi<ZNResp> {
    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<ZNResp> of(@Url String url, @FieldMap Map<String, String> params);
    }

    /**
     * @apiParam {int} zhipiaoAmt  兑换的脂飘数量加两个0
     */
    @ApiParam
    public int zhipiaoAmt;

    public ExchangeZhipiaoToBirdCoin(int zhipiaoAmt) {
        // Scales whole units to the server's hundredths, so 5 becomes 500. Inputs above 21474836
        // overflow int during the multiply.
        this.zhipiaoAmt = zhipiaoAmt * 100;
    }


    @Override
    public Flowable<ZNResp> build() {
        Api api = createApi(Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, "/hrmsv3_zn_payment/app/account/exchange/zhipiao/to/bird"), getRequestMap());
    }
}
