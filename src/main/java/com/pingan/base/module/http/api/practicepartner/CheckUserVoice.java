/*
 * Reports the result of a voiceprint comparison for one practice record to the server with a GET
 * request. The constructor turns the boolean result into a "1"/"2" code and stores the ids.
 * build() then passes the URL from getUrl and the map from getRequestMap, both inherited from
 * ZNApi, to the nested interface, and the caller gets back a Flowable of ZNResp.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 协播侠 进行声纹校验
 * <p>
 * GET：http://ip:port/learn/app/clientapi/intellitrain/voice/checkUserVoice.do
 * <p>
 * 参数：
 * • scene: 场景
 * • vprcAppId：用于请求的接入方
 * • checkResult：比对结果 1-比对通过，2-比对失败
 * • compareId：比对转移
 * • quesBankRecordId：练习记录id
 * • userName：用户账号
 * <p>
 */
public class CheckUserVoice extends ZNApi<ZNResp> {

    /**
     * Neither this nor vprcAppId is assigned by the constructor, so they keep their initial values
     * and every instance carries the same two values.
     */
    @ApiParam
    private String scene = "zhi_pei_cll";

    @ApiParam
    private String vprcAppId = "<VPRC_APP_ID>";

    @ApiParam
    private String checkResult;

    @ApiParam
    private String compareId;

    @ApiParam
    private String quesBankRecordId;

    @ApiParam
    private String userName;


    public CheckUserVoice(boolean checkResult, String compareId, String quesBankRecordId, String userName) {
        // true becomes "1" and false becomes "2", which are the pass and fail codes listed above;
        // because the field is a String, the code is kept exactly as written.
        this.checkResult = checkResult ? "1" : "2";
        this.compareId = compareId;
        this.quesBankRecordId = quesBankRecordId;
        this.userName = userName;
    }

    @Override
    public Flowable<ZNResp> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/voice/checkUserVoice.do")
                        , getRequestMap());
    }

    public interface Api {
        @Headers("Accept-Encoding:gzip")
        @GET
        Flowable<ZNResp> of(@Url String url, @QueryMap Map<String, String> params);
    }
}
