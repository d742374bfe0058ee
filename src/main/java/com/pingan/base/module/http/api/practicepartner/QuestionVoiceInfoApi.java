/*
 * Asks the server for the voice-synthesis result of a question bank within an exercise: a
 * conversion status and a list of available speakers. build() sends both ids as query parameters
 * on a GET. The request object and SpeakerBean implement Serializable, so they can be passed
 * through serialization.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 获取语音合成结果（发音人列表，合成结果状态）
 */

public class QuestionVoiceInfoApi extends ZNApi<GenericResp<QuestionVoiceInfoApi.Entity>> implements Serializable{
    @ApiParam
    private String quesBankId;
    @ApiParam
    private String exerciseId;

    /**
     * Both ids are stored unchecked.
     */
    public QuestionVoiceInfoApi(String quesBankId,String exerciseId){
        this.quesBankId = quesBankId;
        this.exerciseId = exerciseId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // Uses the qualified Api name; the flow matches the other GET requests.
        return createApi(QuestionVoiceInfoApi.Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST,
                        "/learn/app/clientapi/intellitrain/iflyVoice/getQuesBankVoiceConvert.do"), getRequestMap());
    }

    public interface Api{
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity{
        /**
         * An int status code whose values are not interpreted anywhere in this class.
         */
        public int voiceConvertStatus;
        public List<SpeakerBean> speakerList;
    }

    public static class SpeakerBean implements Serializable{
        public String name;
        public String imgUrl;
        /**
         * The existing comment fixes 0 as female and 1 as male; other values have no meaning here.
         */
        public int voiceType;//声音类型, 0-女声,1-男声
    }
}
