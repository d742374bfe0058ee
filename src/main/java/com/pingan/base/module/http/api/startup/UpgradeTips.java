/*
 * Sends device and app details to the upgradeTips path over GET and receives whether an update is
 * offered. All request fields are marked not required and are set at construction. Brand, model
 * and version come from MobileUtilFactory and the network label from getNetworkType(); province
 * and city are empty, and os is fixed to android. Callers read the Entity's resultCode against its
 * CODE_ values, alongside a promotion URL and message.
 */
package com.pingan.base.module.http.api.startup;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.jar.utils.MobileUtilFactory;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class UpgradeTips extends ZNApi<GenericResp<UpgradeTips.Entity>> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String urlStr, @QueryMap Map<String, String> map);
    }

    @ApiParam(required = false)
    public String mobilePhoneBrand = MobileUtilFactory.getDeviceUtil().getBuildBrand();
    /**
     * Calls an instance method from a field initializer; this works because getNetworkType reads
     * no fields of this object.
     */
    @ApiParam(required = false)
    public String networkEnvironment = getNetworkType();
    @ApiParam(required = false)
    public String mobilePhoneModel = MobileUtilFactory.getDeviceUtil().getModel();
    @ApiParam(required = false)
    public String provinceName = "";
    @ApiParam(required = false)
    public String cityName = "";
    @ApiParam(required = false)
    public String os = "android";
    @ApiParam(required = false)
    public String appVersion = MobileUtilFactory.getAppUtil().getAppVersionCode();

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/upgradeTips.do"),
                        getRequestMap());
    }

    /**
     * Turns the numeric network code into a label: 5 gives "4G", 1 gives "WIFI", and any code not
     * listed, such as 2, gives "Unknown".
     */
    private String getNetworkType() {
        int netType = MobileUtilFactory.getNetworkUtil().getNetworkType();
        // network type codes: 1=WIFI, 3=2G, 4=3G, 5=4G
        switch (netType) {
            case 3:
                return "2G";
            case 4:
                return "3G";
            case 5:
                return "4G";
            case 1:
                return "WIFI";
            default:
                return "Unknown";
        }
    }

    public static class Entity {

        public static int CODE_NO_NEED_UPDATE = 0;
        public static int CODE_NORMAL_UPDATE = 1;
        public static int CODE_FORCE_UPDATE = 2;
        /**
         * resultCode
         * 0=不需要更新；
         * 1=需要更新，不是必须更新；
         * 2=需要强制更新；
         */
        public int resultCode;
        public String promoteUrl;
        public String msgPromote;
    }

}
