/*
 * Sets the withdrawal password, sending password, a second value password2 and an SMS code. The
 * constructor salts all three with the same timestamp and 32-character random string, and the
 * device id is taken when the object is created. build posts them as a form to the set-password
 * path, and isSuccess is true only for code "0".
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
 * Des: 设置提现密码
 */
public class SetWithdrawPsw extends ZNApi<SetWithdrawPsw.Entity  > {
    
    @ApiParam
    String deviceId = HttpDataSource.getInstance().getDeviceId(); // 设备ID，用于获取token
    @ApiParam(rsaEncrypt = true)
    String password; // 密码
    @ApiParam(rsaEncrypt = true)
    String password2;
    @ApiParam(rsaEncrypt = true)
    String smsCode; // 短信验证码

    public SetWithdrawPsw(String password, String password2, String smsCode) {
        // One timestamp and one random string feed all three fields, so "abc", "abc" and "9999"
        // with time 1000 and random R become "abc,1000,R", "abc,1000,R" and "9999,1000,R". The two
        // passwords are not compared here.
        long curTime = System.currentTimeMillis();
        String random = CommonUtil.getRandomString(32);
        this.password = password+","+curTime+","+ random;
        this.password2 = password2+","+curTime+","+random;
        this.smsCode = smsCode+","+curTime+","+random;
    }

    @Override
    public Flowable<SetWithdrawPsw.Entity> build() {
        Map requestMap = getRequestMap();
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,"/hrmsv3_zn_payment/app/withdraw/setWithdrawPassword"), requestMap);
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }

    public static class Entity {
        public String code; //成功返回状态码，用"0"表示;
        public String message;

        public boolean isSuccess(){
            return "0".equals(code);
        }

        public String getMessage() {
            return message;
        }
    }
}
