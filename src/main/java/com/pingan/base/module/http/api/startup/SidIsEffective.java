/*
 * Checks whether the session is still valid by POSTing a form to the login host, unlike the GET
 * requests elsewhere. Every request field is filled at construction from HttpDataSource and Utils,
 * so each new object picks up the current company id, channel, version, platform, v value and
 * device id. build() sends getRequestMap() as form fields through @FieldMap. The reply's Entity
 * carries the session and user ids, enterprise details, status codes and a list of users.
 */
package com.pingan.base.module.http.api.startup;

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

public class SidIsEffective extends ZNApi<GenericResp<SidIsEffective.Entity>> {

    public interface Api {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<GenericResp<Entity>> of(@Url String urlStr, @FieldMap Map<String, String> map);
    }

    /**
     * These initializers run when the object is created, so values changed in HttpDataSource
     * afterwards are not seen by this instance.
     */
    @ApiParam
    public String companyId = HttpDataSource.getInstance().getPacketId();
    @ApiParam
    public String channel = HttpDataSource.getInstance().getChannel();
    @ApiParam
    public String strVer = Utils.getRealAppVer();
    @ApiParam
    public String strOs = HttpDataSource.getInstance().getPlatform();
    @ApiParam
    public String v = HttpDataSource.getInstance().getV();
    @ApiParam
    public String deviceId = HttpDataSource.getInstance().getDeviceId();

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/sidIsEffective.do"),
                        getRequestMap());
    }

    public static class Entity {
        /**
         * Compared against userStatus. equals is called on the constant, so a null userStatus
         * yields false instead of throwing.
         */
        private static final String BOUND_STATUS_SUCCESS = "1";
        public String sid; //sessionId
        public String userId; //用户ID
        public String isEffective; //是否有效
        public String enterpriseName;
        public String bodyCode;//错误码，userStatus=0时有错误码
        public String bodyMsg;//错误提示信息，userStatus=0时有错误信息
        public String enterpriseId;//公司ID
        public String mobilePhone;//手机号码
        //单点登录状态：1=通过0=未通过
        public String userStatus;
        //1,用户名正确密码错误
        //2,用户名不在白名单中
        //3,sessionid为空
        // 4,sessionid在deviceid表中未登录成功
        // 5,sessionid非有效状态
        // 6,失效时间过期
        public String loginStatus;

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

        public String getIsEffective() {
            return isEffective;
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

        public String getUserStatus() {
            return userStatus;
        }

        /**
         * Collapses userStatus into an int: "1" gives 1, while "0", any other text or null gives
         * 0.
         */
        public int getBoundStatus() {
            return BOUND_STATUS_SUCCESS.equals(userStatus) ? 1 : 0;
        }

        /**
         * True only when userStatus is exactly "1"; loginStatus is not consulted.
         */
        public boolean isBoundSuccess() {
            return getBoundStatus() == 1;
        }

        /**
         * Has a setter as well as a getter, so callers may replace the list after the response is
         * decoded.
         */
        private ArrayList<UserInformation> userArr;

        public ArrayList<UserInformation> getUserArr() {
            return userArr;
        }

        public void setUserArr(ArrayList<UserInformation> userArr) {
            this.userArr = userArr;
        }
    }
}
