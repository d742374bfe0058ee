/*
 * Binds a bank card to the account for withdrawals. The constructor copies the card and holder
 * details, then salts both the SMS code and the password with one shared timestamp and random
 * string. The device id comes from HttpDataSource when the object is created. build posts the
 * values as a form to the binding path, and Entity.isSuccess reports whether the reply code is
 * "0".
 */
package com.pingan.base.module.http.api.withdraw;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.jar.utils.common.CommonUtil;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

/**
 * Des:绑定银行卡
 */
public class BindCard extends ZNApi<BindCard.Entity> {


    @ApiParam
    String bankCode;

    @ApiParam
    String cardNo;
    @ApiParam
    String idNo;
    @ApiParam
    String userName;
    @ApiParam
    String mobile;
    @ApiParam
    String province;
    @ApiParam
    String city;
    @ApiParam
    String bankDeposit;
    @ApiParam
    String deviceId = HttpDataSource.getInstance().getDeviceId();
    /**
     * Only smsCode and password carry rsaEncrypt = true; the other card and identity fields are
     * sent as given.
     */
    @ApiParam(rsaEncrypt = true)
    String smsCode;
    @ApiParam(rsaEncrypt = true)
    String password;

    public BindCard(String bankCode, String cardNo, String idNo, String userName, String mobile, String province, String city, String bankDeposit, String smsCode, String password) {
        this.bankCode = bankCode;
        this.cardNo = cardNo;
        this.idNo = idNo;
        this.userName = userName;
        this.mobile = mobile;
        this.province = province;
        this.city = city;
        this.bankDeposit = bankDeposit;

        // Reading the time and the random string once gives both secrets an identical suffix;
        // separate reads would give each a different time and random string.
        long curTime = System.currentTimeMillis();
        String random = CommonUtil.getRandomString(32);

        this.password = password + "," + curTime + "," + random;
        this.smsCode = smsCode + "," + curTime + "," + random;

    }

    @Override
    public Flowable<BindCard.Entity> build() {
        Map requestMap = getRequestMap();
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,"/hrmsv3_zn_payment/app/withdraw/bindingBankCard"), requestMap);
    }


    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<BindCard.Entity> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }

    public static class Entity {

        public String code; //0	成功
        public String message;

        /**
         * A null code gives false, because the literal is the receiver of equals.
         */
        public boolean isSuccess() {
            return "0".equals(code);
        }

        public String getMsg() {
            return message;
        }
    }
}
