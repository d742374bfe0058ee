/*
 * Builds a form-encoded POST that asks the login host to send a verification code to a phone
 * number, and turns the reply's return code into yes/no checks. The constructor fills the request
 * fields, build() sends them through the Api interface to a fixed path on SERVER_HOST_LOGIN, and
 * the caller reads the outcome from Entity. Field initializers run before the constructor body, so
 * deviceId is already set when encryptCode is built from it.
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

/**
 * 图形验证码接口
 */
public class SendVerCodeCaptcha extends ZNApi<SendVerCodeCaptcha.Entity>{

    /**
     * Values callers pass as requestType; the constructor's Javadoc uses the same numbering.
     */
    public static final String REQUEST_TYPE_FORGET_OR_LOGIN = "2";
    public static final String REQUEST_TYPE_MAIL_BIND = "5";
    public static final String REQUEST_TYPE_MODIFY_PHONE_NUMBER = "3";
    public static final String REQUEST_TYPE_PHONE_BIND = "4";
    public static final String REQUEST_TYPE_REGISTER = "1";
    public static final String REQUEST_TYPE_WECHAT_BIND = "6";

    @ApiParam
    public String v = HttpDataSource.getInstance().getV();
    @ApiParam
    public String queryTime = String.valueOf(System.currentTimeMillis());
    @ApiParam
    public String deviceId = HttpDataSource.getInstance().getDeviceId();
    @ApiParam
    public String mobilePhone;

    @ApiParam
    public String requestType;

    /**
     * Phone number joined directly with the device id, for example mobilePhone "138" and deviceId
     * "d1" give "138d1". The annotation marks it for RSA encryption, and a null mobilePhone
     * becomes the literal text "null" in the concatenation.
     */
    @ApiParam (rsaEncrypt = true)
    public String encryptCode;
    @ApiParam
   	public String validate;

    /**
     *
     * @param mobilePhone 手机号
     * @param captcha 未使用
     * @param requestType 1注册, 2找回密码, 3短信验证修改绑定手机, 4原手机号码已失效/停机/无法接受验证码,
     *                      5原邮箱已失效，使用其他验证方法, 6微信绑定
     */
    public SendVerCodeCaptcha(String mobilePhone, String captcha, String requestType,String validate) {
        this.mobilePhone = mobilePhone;
        this.requestType = requestType;
        this.encryptCode = mobilePhone + deviceId;
        this.validate = validate;
    }

    @Override
    public Flowable<Entity> build() {
        // getRequestMap() is called each time build() runs, so the request is assembled from the
        // field values present at that moment.
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/sendVerCodeCaptcha.do"), getRequestMap());
    }

    public interface Api {
        @Headers({"Accept-Encoding:gzip"})
        @FormUrlEncoded
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> maps);
    }

    public static class Entity extends ZNResp {

        private static final String SUCCESS = "0";
        //手机号码不存在(修找密码、验证修改绑定手机)
        private static final String PHONE_NOT_REGISTER = "-2";
        //手机号已注册(注册)
        private static final String PHONE_HAS_REGISTERED = "-3";
        //短信验证码发送失败
        private static final String FAILED = "-4";
        //用户信息加密失败
        private static final String ENCRYPT_ERROR = "-7";
        //发送短信验证码异常
        private static final String FREQUENCY = "-10";
        //发送短信验证码次数超过限制
        private static final String LIMITED = "-11";
        
        /**
         * Holds the server's status code as text. Each is... check below compares it with one
         * constant, so at most one check can be true, and a null or unlisted code makes all of
         * them return false.
         */
        public String returnCode;

        public String getReturnCode() {
            return returnCode;
        }


        /**
         * 短信发送成功
         * @return
         */
        public boolean isSendSuccess() {
            return SUCCESS.equals(returnCode);
        }

        /**
         * 手机号已注册
         *
         * @return
         */
        public boolean isPhoneRegistered() {
            return PHONE_HAS_REGISTERED.equals(returnCode);
        }

        /**
         * 手机号码不存在
         *
         * @return
         */
        public boolean isPhoneNotRegister() {
            return PHONE_NOT_REGISTER.equals(returnCode);
        }

        public boolean isSendFailed(){
            return FAILED.equals(returnCode);
        }

        public boolean isEncryptError(){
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
