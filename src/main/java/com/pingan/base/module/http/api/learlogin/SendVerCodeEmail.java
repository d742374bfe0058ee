/*
 * Sends a verification code to an email address. The constructor stores the email, request type
 * and validate value, and build() posts them as form fields to the email path on
 * SERVER_HOST_LOGIN. Entity turns the returned code into yes/no checks.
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
 * 邮箱验证码接口
 *
 */
public class SendVerCodeEmail extends ZNApi<SendVerCodeEmail.Entity> {

    @ApiParam
    public String email;

    @ApiParam
    public String requestType;

    /**
     * Initialized before the constructor body runs, which the encryptCode assignment below relies
     * on.
     */
    @ApiParam
    public String deviceId = HttpDataSource.getInstance().getDeviceId();

    @ApiParam
    public String v = HttpDataSource.getInstance().getV();

    @ApiParam(rsaEncrypt = true)
    public String encryptCode;
    
    @ApiParam
   	public String validate;

    /**
     *
     * @param email 邮箱
     * @param requestType 1注册, 2找回密码, 3短信验证修改绑定手机, 4原手机号码已失效/停机/无法接受验证码,
     *                    5原邮箱已失效，使用其他验证方法, 6微信绑定
     */
    public SendVerCodeEmail(String email, String requestType,String validate) {
        this.email = email;
        this.requestType = requestType;
        this.encryptCode = email + deviceId;
        this.validate = validate;
    }

    @Override
    public Flowable<Entity> build() {
        // getRequestMap() is evaluated on every build() call, when the request is created. This
        // request carries no queryTime or mobilePhone field.
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/clientapi/user/sendVerCodeByEmail.do"), getRequestMap());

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
         * The return codes use the same constants and wording as the phone request. Each check is
         * an equals against a single constant, so null matches none of them and at most one check
         * is true.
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
