/*
 * Asks whether the user may withdraw now, sending only the base request map to the check path. The
 * three Entity methods each test one reply code and return false only for their own code. A code
 * of "0" or null therefore makes all three true.
 */
package com.pingan.base.module.http.api.withdraw;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

/**
 * Des: 查询是否能提现
 */
public class CanWithdraw extends ZNApi<CanWithdraw.Entity> {


    @Override
    public Flowable<Entity> build() {
        Map requestMap = getRequestMap();
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,"/hrmsv3_zn_payment/app/withdraw/canUseFlowContribution"), requestMap);
    }


    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }

    public static class Entity {

        // 30013: 未设置提现密码
        // 30014: 未绑定银行卡
        public String code;

        public boolean isSetPsw() {
            return !"30013".equals(code);
        }

        public boolean isBindCard() {
            return !"30014".equals(code);
        }

        /**
         * Returns false only when code is "30040"; every other value, null included, gives true.
         */
        public boolean isShowWithdraw() {
            return !"30040".equals(code);
        }
    }
}
