/*
 * Sends a card number together with the device id as a form post to the getBankCardCode path. The
 * reply carries a status code, a message and a string body, and isSuccess checks for code "0".
 */
package com.pingan.base.module.http.api.withdraw;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

/**
 * Des: 从绑卡验证卡号到获取短信验证码
 * String deviceId; // 设备ID，用于获取token
 * String cardNo; // 银行卡号
 */
public class GetBankCardCode extends ZNApi<GetBankCardCode.Entity> {


    @ApiParam
    String deviceId = HttpDataSource.getInstance().getDeviceId(); // 设备ID，用于获取token
    @ApiParam
    String cardNo; // 银行卡号

    public GetBankCardCode(String cardNo) {
        this.cardNo = cardNo;
    }

    @Override
    public Flowable<GetBankCardCode.Entity> build() {
        Map requestMap = getRequestMap();

        // cardNo has no rsaEncrypt flag, so it is sent as it was passed in.
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,"/hrmsv3_zn_payment/app/withdraw/getBankCardCode"), requestMap);
    }


    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GetBankCardCode.Entity> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }


    public static class Entity {
        public String code; //0	成功
        public String message;

        public boolean isSuccess() {
            return "0".equals(code);
        }

        /**
         * body is a plain string whose content depends entirely on the server reply.
         */
        public String body;

        public String getMsg() {
            return message;
        }
    }
}
