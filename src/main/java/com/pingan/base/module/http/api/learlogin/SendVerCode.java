/*
 * Asks the login host to send a verification code to a phone or email. The constructor takes the
 * target, a request type from the REQUEST_TYPE constants and a picture code, then derives
 * encryptCode. build() posts everything form-encoded. Entity turns the reply's returnCode into one
 * boolean per known outcome.
 */
package com.pingan.base.module.http.api.learlogin;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.Headers;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

public class SendVerCode extends ZNApi<SendVerCode.Entity> {
    /**
     * These are the wire values for requestType. The constructor accepts any string, so using one
     * of these constants is up to the caller.
     */
    public static final String REQUEST_TYPE_REGISTER = "1";
    public static final String REQUEST_TYPE_FORGET_OR_LOGIN = "2";
    public static final String REQUEST_TYPE_MODIFY_PHONE_NUMBER = "3";
    public static final String REQUEST_TYPE_PHONE_BIND = "4";
    public static final String REQUEST_TYPE_MAIL_BIND = "5";
    public static final String REQUEST_TYPE_WECHAT_BIND = "6";//微信绑定

    @ApiParam
    public String mobilePhone;
    @ApiParam
    public String email;
    @ApiParam
    public String requestType;
    @ApiParam(rsaEncrypt = true)
    public String encryptCode;
    @ApiParam
    public String sPicCode;
    @ApiParam
    public String v = HttpDataSource.getInstance().getV();
    /**
     * Milliseconds since the epoch, captured when the object is constructed, not when build() is
     * called.
     */
    @ApiParam
    public String queryTime = String.valueOf(System.currentTimeMillis());
    @ApiParam
    public String deviceId = HttpDataSource.getInstance().getDeviceId();

    public SendVerCode(String mobilePhone, String email, String requestType, String sPicCode) {
        this.mobilePhone = mobilePhone;
        this.email = email;
        this.requestType = requestType;
        // Field initializers run before the constructor body, so deviceId is already set here.
        // Example: mobilePhone "123" and deviceId "d1" give "123d1". A null mobilePhone gives
        // "null" followed by the device id.
        this.encryptCode = mobilePhone + deviceId;
        this.sPicCode = sPicCode;
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/sendVerCode.do"), getRequestMap());
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        @Headers("Accept-Encoding:gzip")
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }

    public static class Entity extends ZNResp {
        /**
         * Here success is "0", unlike the "1" used by AccountRegistration and LoginZhiNiao.
         */
        private static final String SUCCESS = "0";
        private static final String PHONE_HAS_REGISTERED = "-3";
        private static final String PHONE_NOT_REGISTER = "-2";
        private static final String FAILED = "-4";
        private static final String ENCRYPT_ERROR = "-7";
        private static final String FREQUENCY = "-10";
        private static final String LIMITED = "-11";
        public String returnCode;

        public String getReturnCode() {
            return returnCode;
        }

        /**
         * Each check calls equals on its constant. A null returnCode therefore makes every check
         * false rather than throwing, and an unlisted code matches none of them.
         */
        public boolean isSendSuccess() {
            return SUCCESS.equals(returnCode);
        }

        public boolean isPhoneRegistered() {
            return PHONE_HAS_REGISTERED.equals(returnCode);
        }

        public boolean isPhoneNotRegister() {
            return PHONE_NOT_REGISTER.equals(returnCode);
        }

        public boolean isSendFailed() {
            return FAILED.equals(returnCode);
        }

        public boolean isEncryptError() {
            return ENCRYPT_ERROR.equals(returnCode);
        }

        public boolean isFrequency() {
            return FREQUENCY.equals(returnCode);
        }

        public boolean isLimited() {
            return LIMITED.equals(returnCode);
        }
    }
}
