/*
 * Marks a practice record as finished by sending its id in a form-encoded POST. The single
 * constructor sets the only parameter. build() posts it to the finish endpoint and returns a
 * Flowable of ZNResp with no typed body.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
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
 * 完成题库记录
 * POST：http://ip:port/learn/app/clientapi/intellitrain/quesbank/finishQuesBankRecord.do
 * 参数：
 * ! studyRecordId：记录id
 * <p>
 */
public class FinishQuesBankRecord extends ZNApi<ZNResp> {
    @ApiParam
    private String studyRecordId;

    /**
     * The id is stored as passed; nothing here checks it for null or an empty value before the
     * request is built.
     */
    public FinishQuesBankRecord(String mStudyRecorId) {
        this.studyRecordId = mStudyRecorId;
    }

    @Override
    public Flowable<ZNResp> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/quesbank/finishQuesBankRecord.do")
                        , getRequestMap());
    }

    public interface Api {
        @POST
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        Flowable<ZNResp> of(@Url String url, @FieldMap Map<String, String> params);
    }
}
