/*
 * Logs in with a user name and password. The constructor packs both into one loginInfo string
 * marked rsaEncrypt. build() posts it form-encoded with version, channel, company, device,
 * blackBox, app version and platform to the login host. The nested Entity is the login result that
 * the face, voiceprint and verification-code logins also return. It carries the session id, user
 * and enterprise ids, status codes and a list of user records, and helpers turn the status codes
 * into booleans and ints.
 */
package com.pingan.base.module.http.api.learlogin;

import com.pingan.base.module.http.model.UserInformation;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.jar.utils.Utils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.Headers;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

public class LoginZhiNiao extends ZNApi<GenericResp<LoginZhiNiao.Entity>> {

    /**
     * This is the only field here flagged rsaEncrypt = true, and the only one holding the
     * password.
     */
    @ApiParam(rsaEncrypt = true)
    public String loginInfo;
    @ApiParam
    public String v = HttpDataSource.getInstance().getV();
    @ApiParam
    public String channel;
    @ApiParam
    public String companyId;
    @ApiParam
    public String blackBox = HttpDataSource.getInstance().getBlackBox();

    @ApiParam
    public String deviceId = HttpDataSource.getInstance().getDeviceId();

    @ApiParam
    public String strVer = Utils.getRealAppVer();

    @ApiParam
    public String strOs = HttpDataSource.getInstance().getPlatform();

    public LoginZhiNiao(String userName, String pwd) {
        // Example: userName "ab12" and pwd "x" give "AB12,pwd=x". The password is inserted as is,
        // so a comma or "pwd=" inside it lands in the same string. A null userName throws
        // NullPointerException.
        this.loginInfo = String.format("%s,pwd=%s",
                userName.toUpperCase(Locale.ENGLISH), pwd);
        // channel and companyId are set here rather than in initializers, but either way they are
        // read once at construction.
        channel = HttpDataSource.getInstance().getChannel();
        companyId = HttpDataSource.getInstance().getPacketId();
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/loginZhiNiao.do"), getRequestMap());
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }

    public static class Entity {

        public static final String SUCCESS = "1";
        /**
         * 登录状态： 1-登录成功 2-登录未生效
         */
        public String loginStatus;
        public String enterpriseId;
        public String enterpriseName;
        public String sid;
        public String userId;

        public String bodyCode;
        public String bodyMsg;
        public String mobilePhone;
        public String userStatus;
        private static final String LOGIN_NOT_ACTIVE = "2";
        private ArrayList<UserInformation> userArr;

        /**
         * Returns true only for loginStatus "1"; null or any other code gives false.
         */
        public boolean isLoginSuccess() {
            return SUCCESS.equals(loginStatus);
        }

        public String getBodyCode() {
            return bodyCode;
        }

        public String getBodyMsg() {
            return bodyMsg;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public String getLoginStatus() {
            return loginStatus;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getSid() {
            return sid;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserStatus() { return userStatus; }

        public ArrayList<UserInformation> getUserArr() {
            return userArr;
        }

        public void setUserArr(ArrayList<UserInformation> userArr) {
            this.userArr = userArr;
        }

        /**
         * Returns true only for "2". A status that is neither "1" nor "2", null included, makes
         * both this check and isLoginSuccess false.
         */
        public boolean isLoginNotActive() {
            return LOGIN_NOT_ACTIVE.equals(loginStatus);
        }

        public int getBoundStatus() {
            // Maps userStatus "1" to 1 and anything else, null included, to 0.
            if ("1".equals(this.userStatus)) {
                return 1;
            }
            return 0;
        }
    }
}
