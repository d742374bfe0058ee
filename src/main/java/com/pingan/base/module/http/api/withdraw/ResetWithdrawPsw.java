/*
 * Resets the withdrawal password using an SMS code. The constructor salts the new password and the
 * SMS code with one shared timestamp and 32-character random string, and the device id is read
 * when the object is created. build posts the values as a form to the reset path, and isSuccess is
 * true only for reply code "0".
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
 * Des: 重置密码
 * <p>
 * String deviceId; // 设备ID，用于获取token
 * String password; // 密码
 * String smsCode; // 短信验证码
 */
public class ResetWithdrawPsw extends ZNApi<ResetWithdrawPsw.Entity> {


    @ApiParam
    String deviceId = HttpDataSource.getInstance().getDeviceId(); // 设备ID，用于获取token
    @ApiParam(rsaEncrypt = true)
    String password; // 密码
    @ApiParam(rsaEncrypt = true)
    String smsCode; // 短信验证码

    public ResetWithdrawPsw(String password, String smsCode) {
        // Taking the time and the random string once gives both values the same suffix: for
        // password "abc", code "9999", time 1000 and random R they become "abc,1000,R" and
        // "9999,1000,R".
        long curTime = System.currentTimeMillis();
        String random = CommonUtil.getRandomString(32);
        this.password = password + "," + curTime + "," + random;
        this.smsCode = smsCode + "," + curTime + "," + random;
    }

    @Override
    public Flowable<ResetWithdrawPsw.Entity> build() {
        Map requestMap = getRequestMap();
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,"/hrmsv3_zn_payment/app/withdraw/resetWithdrawPassword"), requestMap);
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
            return "0".equals(code);
        }

        public String getMessage() {
            return message;
        }
    }
}
