/*
 * Loads one question-bank record opened from the ranking list and maps it onto Entity. Entity
 * holds the user's identity, rank, score, like data and a list of QuesVoiceVO segments, each of
 * which may carry DrawStepRecordResp steps. build() sends the record id as a query parameter on a
 * GET. Some QuesVoiceVO fields are client-side playback state kept next to the server data.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 问答内容记录——排行榜点击记录
 */

public class QuesBankRecordDetail extends ZNApi<GenericResp<QuesBankRecordDetail.Entity>> {
    /**
     * Set once by the constructor; no setter exists, so a different record needs a new request
     * object.
     */
    @ApiParam
    private String quesBankRecordId;

    public QuesBankRecordDetail(String quesBankRecordId) {
        this.quesBankRecordId = quesBankRecordId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // Same GET pattern as its siblings, with only the endpoint path differing.
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST,
                        "/learn/app/clientapi/intellitrain/rank/quesBankRecordDetail.do"), getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        public String quesBankId;
        public String quesBankName;
        public String userNickName;
        public String enterRankTime;
        public int playVoiceCount;//听过TA语音的用户数
        public int likeCount;
        public boolean liked;//当前用户是否点过赞
        public List<String> likeUserImgList;//点过赞的用户头像
        public String userId;
        public String sex;
        /**
         * The literal "F" is on the left, so a null sex returns false instead of throwing. Any
         * other value, including lower-case "f", also counts as not female.
         */
        public boolean isFemale(){
            return "F".equals(sex);
        }

        public String userHeadImg;
        public int takeTime;//录音时长
        public double score;
        public int rank;
        public List<QuesVoiceVO> quesVoiceList;
    }

    /**
     * One spoken segment of the record. playCount, isPlaying and currentPlayIndex are the playback
     * state the player updates locally.
     */
    public static class QuesVoiceVO {
        public String quesRecordId;
        public String answerVoiceUrl;
        public int dialogueType;//0-听，1-说
        public float audioTime;

        //播放交互需要增加其他字段集合
        public int playCount;//0未播放，1-已播放
        public boolean isPlaying;//是否最近一次处于播放
        public int currentPlayIndex;//当前播放步骤

        public String questionName;

        /**
         * The drawing steps recorded for this segment, each with its own audio and score strings.
         */
        public List<DrawStepRecordResp> drawStepList;

        //出示的抽象对象为问答内容记录段落
        public List<String> jsonFileList = null;
        //对应json的音频地址
        public List<String> audioDataList = null;
        /**
         * Like the two lists above, this starts as null until filled, so readers must check it for
         * null before iterating.
         */
        public List<String> jsonDataList = null;
    }

    /**
     * isPass is an int flag, and the three scores arrive as preformatted strings rather than
     * numbers. orderNo gives the step's position.
     */
    public static class DrawStepRecordResp {
        public String idMlnItrainQuestionRecord;
        public String answerAudioFilePath;
        public int audioTime;
        public String drawJsonFile;
        public String answer;
        public int isPass;
        public String scoreTotalStr;
        public String scoreDrawStr;
        public String scoreExplainStr;
        public int orderNo;
    }
}
