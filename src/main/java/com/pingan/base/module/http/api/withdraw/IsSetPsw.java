/*
 * Checks whether a withdrawal password has been set. build posts only the base request map to the
 * check path, and isSuccess is true only when the reply code is "0".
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
 * Des: 检查是否设置过提现密码
 */
public class IsSetPsw extends ZNApi<IsSetPsw.Entity> {

    @Override
    public Flowable<IsSetPsw.Entity> build() {
        Map requestMap = getRequestMap();
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,"/hrmsv3_zn_payment/app/withdraw/isSetWithdrawPassword"), requestMap);
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }

    public static class Entity {

        public String code; //成功返回状态码，用"0"表示;

        public String message;

        public boolean isSuccess() {
            // A null code and any other code both give false, so this method cannot tell a missing
            // code apart from a failure code.
            return "0".equals(code);
        }

        public String getMessage() {
            return message;
        }
    }
}
