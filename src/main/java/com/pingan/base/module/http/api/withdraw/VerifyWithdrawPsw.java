/*
 * Checks a withdraw password with the server through a form-encoded POST carrying the device id
 * and the password, which is marked rsaEncrypt on its ApiParam. The constructor appends a
 * comma-separated timestamp and random string to the password. The reply lands in Entity, where
 * only code "0" counts as success.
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

public class VerifyWithdrawPsw extends ZNApi<VerifyWithdrawPsw.Entity> {

    @ApiParam
    String deviceId = HttpDataSource.getInstance().getDeviceId();

    @ApiParam(rsaEncrypt = true)
    String password;

    public VerifyWithdrawPsw(String password) {
        // The input "123456" becomes "123456,<current millis>,<getRandomString(32) result>". The
        // suffix is set once per instance, so building the same object again resends it unchanged.
        this.password = password+","+System.currentTimeMillis()+","+ CommonUtil.getRandomString(32);
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/hrmsv3_zn_payment/app/withdraw/validWithdrawPassword"), getRequestMap());
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> params);
    }

    public static class Entity {
        public String code;

        public String message;

        public boolean isSuccess() {
            return "0".equals(code);
        }

        public String getMsg() {
            return message;
        }
    }

}
