/*
 * Logs in with a user name and verification code. Both are posted form-encoded to the login host
 * together with device, channel, company, blackBox, app-version and platform values gathered at
 * construction. The reply is the shared LoginZhiNiao.Entity wrapped in GenericResp.
 */
package com.pingan.base.module.http.api.learlogin;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.jar.utils.Utils;
import com.pingan.jar.utils.encrypt.KeyUtil;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.Headers;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

public class LoginWithVerCode extends ZNApi<GenericResp<LoginZhiNiao.Entity>> {

    @ApiParam
    public String userName;
    @ApiParam
    public String verCode;
    @ApiParam
    public String deviceId = HttpDataSource.getInstance().getDeviceId();
    /**
     * v comes from KeyUtil.getKeyVesion(), not from HttpDataSource.getV() as in the password
     * login.
     */
    @ApiParam
    public String v = KeyUtil.getKeyVesion();
    @ApiParam
    public String channel = HttpDataSource.getInstance().getChannel();
    /**
     * companyId is filled from getPacketId(), so the parameter name and the data-source method
     * differ.
     */
    @ApiParam
    public String companyId = HttpDataSource.getInstance().getPacketId();

    @ApiParam
    public String blackBox = HttpDataSource.getInstance().getBlackBox();

    @ApiParam
    public String strVer = Utils.getRealAppVer();

    @ApiParam
    public String strOs = HttpDataSource.getInstance().getPlatform();

    public LoginWithVerCode(String userName, String verCode) {
        // Unlike the password, face and voiceprint logins, userName is sent as given and is not
        // upper-cased.
        this.userName = userName;
        this.verCode = verCode;
    }

    @Override
    public Flowable<GenericResp<LoginZhiNiao.Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, "/learn-login/loginWithVerCode.do"), getRequestMap());
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<LoginZhiNiao.Entity>> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }
}
