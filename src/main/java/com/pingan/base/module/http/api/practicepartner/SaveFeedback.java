/*
 * Sends the user's verdict on whether a question record's answer was reasonable. It is a
 * form-encoded POST whose fields come from getRequestMap, and the reply is a plain ZNResp. The
 * constructor converts the boolean into the 1/0 int the request carries.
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
 * 反馈答案对错
 */

public class SaveFeedback extends ZNApi<ZNResp>{
    /**
     * Held as an int so that it goes out as "1" or "0" rather than a boolean literal.
     */
    @ApiParam
    private int isReasonable;
    @ApiParam
    private String questionRecordId;

    /**
     * For example, true gives isReasonable = 1 and false gives 0.
     */
    public SaveFeedback(boolean isReasonable, String questionRecordId) {
        this.isReasonable = isReasonable ? 1 : 0;
        this.questionRecordId = questionRecordId;
    }

    @Override
    public Flowable<ZNResp> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST,
                        "/learn/app/clientapi/intellitrain/feedback/saveFeedback.do"),
                        getRequestMap());
    }

    public interface Api {

        @POST
        @Headers("Accept-Encoding:gzip")
        @FormUrlEncoded
        Flowable<ZNResp> of(@Url String url, @FieldMap Map<String, String> params);
    }
}
