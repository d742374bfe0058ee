/*
 * Fetches the status of a recharge order by its id with a GET query. Entity extends ZNResp
 * directly and adds an int body holding the status code.
 */
package com.pingan.base.module.http.api.pay;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * The type parameter is Entity itself rather than a GenericResp wrapper, because the reply's body
 * here is a bare number.
 */
public class OrderRechargeStatus extends ZNApi<OrderRechargeStatus.Entity> {
    public interface Api {
        @GET
        Flowable<Entity> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity extends ZNResp {
        public int body;

        private final static int SUCCESS = 2;

        /**
         * True only when body equals SUCCESS, which is 2. Any other code, including 0, gives
         * false.
         */
        public boolean isStatusSuccessful() {
            return SUCCESS == body;
        }
    }

    /**
     * 充值的订单id
     *
     * @apiParam {String} id 订单
     */
    @ApiParam
    private String id;

    public OrderRechargeStatus(String id) {
        this.id = id;
    }

    @Override
    public Flowable<Entity> build() {
        Api api = createApi(Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, "/hrmsv3_zn_payment/app/orderRecharge/status"), getRequestMap());
    }

}
