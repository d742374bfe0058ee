/*
 * Submits a withdrawal of a given amount to a bound bank card, guarded by the withdrawal password.
 * The constructor salts the password with a timestamp and a 32-character random string, and the
 * device id is read when the object is created. build posts the values in the request map as a
 * form to the apply path. A reply code of "0" means success.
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
 * Des: 申请提现
 */
public class ApplyWithdraw extends ZNApi<ApplyWithdraw.Entity> {

    @ApiParam
    String amt;
    @ApiParam
    String deviceId = HttpDataSource.getInstance().getDeviceId();
    @ApiParam
    String bankCardBindingId;
    @ApiParam(rsaEncrypt = true)
    String password;

    /**
     * @param amt 提现金额
     */
    public ApplyWithdraw(String password, String amt, String bankCardBindingId) {
        // The password gets a ",time,random" suffix: with password "abc", time 1000 and random R
        // it becomes "abc,1000,R".
        this.password = password + "," + System.currentTimeMillis() + "," + CommonUtil.getRandomString(32);
        this.amt = amt;
        this.bankCardBindingId = bankCardBindingId;
    }


    @Override
    public Flowable<Entity> build() {
        Map requestMap = getRequestMap();
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,"/hrmsv3_zn_payment/app/withdraw/applyWithdraw"), requestMap);
    }


    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }

    public static class Entity {

        public String code; //成功返回状态码，用"0"表示

        public String message;

        public boolean isSuccess(){
            return "0".equals(code);
        }

        public String getMsg() {
            return message;
        }
    }
}
