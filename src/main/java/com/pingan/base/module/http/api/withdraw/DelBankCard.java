/*
 * Removes a bound bank card, identified by bankCardBindingId, after checking the withdrawal
 * password. The password is salted with a timestamp and a 32-character random string before the
 * request is built, and the device id is captured when the object is created. build posts the
 * values to the unbundling path, and isSuccess is true only for code "0".
 */
package com.pingan.base.module.http.api.withdraw;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.jar.utils.common.CommonUtil;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

/**
 * Des: 删除银行卡
 */
public class DelBankCard extends ZNApi<DelBankCard.Entity> {


    @ApiParam
    String deviceId = HttpDataSource.getInstance().getDeviceId();
    @ApiParam
    String bankCardBindingId;
    @ApiParam(rsaEncrypt = true)
    String password;

    public DelBankCard(String password, String bankCardBindingId) {
        // With password "abc", time 1000 and random R, the field holds "abc,1000,R"; a null
        // password yields "null,1000,R" through string concatenation.
        this.password = password + "," + System.currentTimeMillis() + "," + CommonUtil.getRandomString(32);
        this.bankCardBindingId = bankCardBindingId;
    }

    @Override
    public Flowable<DelBankCard.Entity> build() {
        Map requestMap = getRequestMap();
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,"/hrmsv3_zn_payment/app/withdraw/unbundlingBankCard"), requestMap);
    }


    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }

    public static class Entity {

        public String code; //成功返回状态码，用"0"表示
        public String message;

        public boolean isSuccess() {
            return "0".equals(code);
        }

        public String getMessage() {
            return message;
        }
    }
}
