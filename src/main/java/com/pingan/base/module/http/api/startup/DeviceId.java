/*
 * Sends a device id and a registration id to the deviceid path with a GET, expecting only the base
 * ZNResp back. Both ids come from the constructor, while os is filled in from HttpDataSource.
 */
package com.pingan.base.module.http.api.startup;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class DeviceId extends ZNApi<ZNResp> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<ZNResp> of(@Url String urlStr, @QueryMap Map<String, String> map);
    }

    /**
     * This initializer runs when the object is constructed, so the platform is read once per
     * request object rather than when build() is called.
     */
    @ApiParam
    public String os = HttpDataSource.getInstance().getPlatform();
    @ApiParam
    public String deviceID;
    @ApiParam
    public String registrationId;

    public DeviceId(String deviceID, String registrationId) {
        this.deviceID = deviceID;
        this.registrationId = registrationId;
    }

    @Override
    public Flowable<ZNResp> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/deviceid.do"),
                        getRequestMap());
    }
}
