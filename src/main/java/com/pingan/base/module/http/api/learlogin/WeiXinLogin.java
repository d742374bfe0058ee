/*
 * Exchanges a WeChat authorization code for login data. The constructor stores the code, field
 * initializers capture channel, blackBox, app version and platform at construction, and build()
 * posts them as form fields to weixinLogin.do on the login host. The reply is parsed as a
 * GenericResp wrapping Entity, which holds user, enterprise, token and binding details and derives
 * a few values from them.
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
import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.Headers;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

/**
 * 微信登录接口
 */
public class WeiXinLogin extends ZNApi<GenericResp<WeiXinLogin.Entity>>{

    @ApiParam
    public String code;

    /**
     * These four values are read once when the object is created. A later change in HttpDataSource
     * or in the app version does not reach an instance that already exists.
     */
    @ApiParam
    public String channel = HttpDataSource.getInstance().getChannel();

    @ApiParam
    public String blackBox = HttpDataSource.getInstance().getBlackBox();

    @ApiParam
    public String strVer = Utils.getRealAppVer();

    @ApiParam
    public String strOs = HttpDataSource.getInstance().getPlatform();

    public WeiXinLogin(String code) {
        this.code = code;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The result type is GenericResp<Entity>, so Entity itself does not extend ZNResp as the
        // other login replies do.
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/weixinLogin.do"), getRequestMap());
    }


    public interface Api {
        @Headers({"Accept-Encoding:gzip"})
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of (@Url String url, @FieldMap Map<String, String> parames);
    }


    /**
     * Plain holder for the reply's payload. Getters return fields as stored, so any of them may be
     * null, and loginStatus is 0 when unset.
     */
    public static class  Entity {

        /**
         * 用户状态：未绑定账户
         */
        public static final String USER_STATUS_NOT_BIND = "4";

        private String userStatus;
        private String enterpriseId;
        private String userName;
        private String enterpriseName;
        private String refreshToken;
        private String accessToken;
        private String sex;
        private String openId;
        private String unionId;
        private String mobilePhone;
        private String sid;
        private String userId;
        private int loginStatus;
        /**
         * getUserArr() returns this same list object, so changes a caller makes to it show up in
         * this Entity.
         */
        private ArrayList<UserInformation> userArr;

        public String getUnionId() {
            return unionId;
        }

        public String getOpenId() {
            return openId;
        }

        public String getAccessToken(){
            return accessToken;
        }

        public String getRefreshToken(){
            return refreshToken;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public void setEnterpriseId(String enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        /**
         * Returns enterpriseId, the same value that getEnterpriseId() and getBoundCompanyId()
         * return.
         */
        public String getBusinessUnit(){
            return enterpriseId;
        }

        public int getLoginStatus() {
            return loginStatus;
        }

        /**
         * Maps a userStatus of "1" to 1, and everything else, including null and "4", to 0.
         */
        public int getBoundStatus(){
            return "1".equals(userStatus) ? 1 : 0;
        }

      

        public String getMobilePhone() {
          return mobilePhone;
        }

        public String getBoundCompanyId() {
            return enterpriseId;
        }

        public String getBoundCompanyName() {
            return enterpriseName;
        }

        public ArrayList<UserInformation> getUserArr() {
            return userArr;
        }
    }
}
