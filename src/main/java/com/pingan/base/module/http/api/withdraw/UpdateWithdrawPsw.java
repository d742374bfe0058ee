/*
 * Sends a withdraw-password change as a form-encoded POST carrying the device id plus the new and
 * old passwords, both marked rsaEncrypt on their ApiParam. The constructor adds a suffix to both
 * passwords before build runs. The reply is parsed into Entity, whose code decides success.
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

public class UpdateWithdrawPsw extends ZNApi<UpdateWithdrawPsw.Entity> {

    @ApiParam
    String deviceId = HttpDataSource.getInstance().getDeviceId();

    @ApiParam(rsaEncrypt = true)
    String password;

    @ApiParam(rsaEncrypt = true)
    String oldPassword;

    public UpdateWithdrawPsw(String password, String oldPassword) {
        // Both passwords share one timestamp and one getRandomString(32) result. The old password
        // "old123" becomes "old123,<millis>,<code>", and the new one ends in the identical suffix.
        long timeStamp=System.currentTimeMillis();
        String code= CommonUtil.getRandomString(32);
        this.password = password + "," + timeStamp + "," + code;
        this.oldPassword = oldPassword + "," + timeStamp + "," + code;
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/hrmsv3_zn_payment/app/withdraw/updateWithdrawPassword"), getRequestMap());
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
            // A null code or any code other than "0" is a failure; calling equals on the literal
            // avoids a null check.
            return "0".equals(code);
        }

        public String getMessage() {
            return message;
        }
    }

}
