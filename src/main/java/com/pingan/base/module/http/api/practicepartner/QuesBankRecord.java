/*
 * Fetches one training record by its study record id and maps the reply onto Entity. Entity holds
 * the bank name, pass state, time spent, per-aspect scores, the stage type, the next bank id and
 * an optional MicroEmotionRecord. build() issues a GET with the request map as query parameters.
 * The helper methods on Entity turn the raw int codes into yes/no answers for callers.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 获取一条实训记录详情
 */
public class QuesBankRecord extends ZNApi<GenericResp<QuesBankRecord.Entity>> {
    /**
     * Unlike most sibling requests, this parameter is public, so it can be changed after
     * construction and before build().
     */
    @ApiParam
    public String studyRecordId;

    public QuesBankRecord(String studyRecordId) {
        this.studyRecordId = studyRecordId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The flow matches the other GET requests here: Api implementation from createApi, URL
        // from getUrl, query map from getRequestMap.
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST,
                        "/learn/app/clientapi/intellitrain/quesbank/getQuesBankRecord.do"), getRequestMap());
    }

    public interface Api{
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity{
        /**
         * isStateNormal tests status against STATUS_NORMAL (0). The values 1 and 2 are named only
         * by these constants and are not tested by any method shown.
         */
        public static int STATUS_NORMAL = 0;
        public static int STATUS_DELETED = 1;
        //暂停营业
        public static int STATUS_PUTOFF = 2;

        public String questionBankName;
        public String tips;
        public boolean isNewRecord;
        public boolean isPass;
        public int costTime;
        public MicroEmotionRecord microEmotionRecordVO;

        /**
         * Private and read only through getNextQuestBankId; no setter is offered.
         */
        private String nextQuestBankId;
        /**
         * No getter exposes this field; callers learn about it only through isStateNormal.
         */
        private int status;
        public double scoreTotal;//总分
        public double scoreCorrect;//正确性
        public double scoreCoherence;//连贯性
        public double scoreLogic;//逻辑性
        public double scoreComplete;//完整性
        public double scoreDiff;//差异性？？
        public double scoreHitrate;//命中率

        public double scorePolite;//礼貌
        public double scorePositive;//积极性
        public double scoreCater;//服务心态

        public int stageType;//0是普通类型（问答关），1是展业类型关，2是其他类型

        public String getNextQuestBankId(){
            return nextQuestBankId;
        }

        /**
         * Only a stageType of 1 counts as a mission. With a stageType of 2, or any other value,
         * both this method and isPracticeType return false.
         */
        public boolean isMissionType(){
            return 1 == stageType;
        }

        public boolean isPracticeType(){
            return 0 == stageType;
        }

        public boolean isStateNormal(){
            return STATUS_NORMAL == status;
        }
    }

    /**
     * This is an inner class rather than a static one, so building an instance directly needs an
     * enclosing QuesBankRecord object.
     */
    public class MicroEmotionRecord{
        public int confidenceScore;//自信程度
        public int insipidScore;//轻浮
        public int angryScore;//生气
        public int affinityScore;//和蔼
        public int dignifiedScore;//庄重
        public int tensionScore;//紧张
        public int indifferenceScore;//淡然

        public int infectionScore;// 感染
        public int qualityScore;// 素养
        public int serviceScore;// 服务

        public String idMlnItrainQuesbankRecord;

        /**
         * Only the seven emotion scores are checked. A record whose only nonzero values are
         * infectionScore, qualityScore or serviceScore still reports empty.
         */
        public boolean isEmpty(){
            return 0 == confidenceScore && 0 == insipidScore
                    && 0 == angryScore && 0 == affinityScore
                    && 0 == dignifiedScore && 0 == tensionScore && 0 == indifferenceScore;
        }
    }
}
