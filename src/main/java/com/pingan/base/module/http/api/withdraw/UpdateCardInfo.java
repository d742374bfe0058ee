/*
 * Builds a form-encoded POST that updates a withdrawal bank card binding, sending the six
 * constructor arguments as @ApiParam fields and expecting a GenericResp wrapping a Boolean. build
 * gets the URL for the server path from getUrl and passes the map from getRequestMap to the
 * Retrofit-style Api interface as form fields.
 */
package com.pingan.base.module.http.api.withdraw;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

public class UpdateCardInfo extends ZNApi<GenericResp<Boolean>> {
    @ApiParam
    String bankCardBindingId;

    @ApiParam
    String bankCode;

    @ApiParam
    String mobile;

    @ApiParam
    String province;

    @ApiParam
    String city;

    @ApiParam
    String bankDeposit;

    public UpdateCardInfo(String bankCardBindingId, String bankCode, String mobile, String province, String city, String bankDeposit) {
        this.bankCardBindingId = bankCardBindingId;
        this.bankCode = bankCode;
        this.mobile = mobile;
        this.province = province;
        this.city = city;
        this.bankDeposit = bankDeposit;
    }

    @Override
    public Flowable<GenericResp<Boolean>> build() {
        // createApi builds the Api proxy on every build call. The URL goes through @Url rather
        // than being fixed in the annotation, so the value getUrl returns for SERVER_HOST decides
        // where the request goes.
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/hrmsv3_zn_payment/app/withdraw/updateBankCardBinding"), getRequestMap());
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Boolean>> of(@Url String url, @FieldMap Map<String, String> params);
    }
}
