/*
 * Fetches the task cards under one exercise, together with flags for the whole exercise. The two
 * constructors differ only in whether exerciseFrom is set. build() sends the fields as GET query
 * parameters, and the reply becomes Entity; its private integer codes, and those of each CardBean,
 * are read only through boolean helpers.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 某个我的挑战仔下的任务卡片列表
 *
 * GET：http://ip:port/learn/app/clientapi/intellitrain/quesbank/getQuesBankCard.do
 * 参数：
 * ! exerciseId：某个我的挑战仔的id
 */
public class MissionCardList extends ZNApi<GenericResp<MissionCardList.Entity>> {
    @ApiParam
    private String exerciseId;

    @ApiParam(required = false)
    private String exerciseFrom;

    /**
     * exerciseFrom stays null when this constructor is used.
     */
    public MissionCardList(String mId) {
        this.exerciseId = mId;
    }

    public MissionCardList(String mId, String exerciseFrom) {
        this.exerciseId = mId;
        this.exerciseFrom = exerciseFrom;
    }

    @Override
    public Flowable<GenericResp<MissionCardList.Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/quesbank/getQuesBankCard.do")
                        , getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<MissionCardList.Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        public ArrayList<CardBean> list;
        public String exerciseName;
        private int userVoiceStatus;
        private int needRankingList; // 是否使用排行榜, 0-不使用; 1-使用;
        /**
         * Like userVoiceStatus and needRankingList, this field is private and read only through a
         * helper that treats 1 as true and every other value as false.
         */
        private int needCheckVoice;

        /**
         * 此次流程是否需要校验声纹
         */
        public boolean needVerifyVP() {
            return 1 == needCheckVoice;
        }

        /**
         * 是否注册过了
         */
        public boolean isVPRegistered() {
            // For example, a userVoiceStatus of 0 or 2 both give false; only 1 counts as
            // registered.
            return userVoiceStatus == 1;
        }

        /**
         * 排行榜是否开启
         */
        public boolean isRankingListOpen() {
            return needRankingList == 1;
        }

        public static class CardBean {
            public String quesBankId;   // 题库ID
            public String quesBankName; // 题库名称
            public int stageType;       // 该次题库对应的关卡类型  0-练习；1-闯关
            public int timeLimited;    // 关卡时长  单位分钟
            public int level;              // 题库对应的级别   1-初级   2-中级   3-高级    9-专家级
            public boolean isPass;          // 答案是否通过
            public double maxSocre;    // 最高分
            public String attempt;      // 尝试次数
            public boolean lock;               // 题库是否已经其来起点 False-没有 True-有
            public int learnCount;       // 学习次数
            public String desc;         // 训练任务的描述
            public List<RankInfoBean> rankUserHeadList; // 排行榜用户头像
            public String orderNum;     // Y-1-N三级
            /**
             * This is a three-way code: 1 and 2 drive the two helpers below, while any other
             * value, such as 0, makes both return false. "Neither succeeded nor failed" is
             * therefore a separate state that callers must handle.
             */
            private int voiceCheckStatus;


            public boolean isMissionType() {
                // A stageType of 1 gives true here and false in isPracticeType; a value other than
                // 0 or 1 makes both helpers false.
                return 1 == stageType;
            }

            public boolean isPracticeType() {
                return stageType == 0;
            }

            public boolean isVerifySuccess() {
                return 1 == voiceCheckStatus;
            }

            public boolean isVerifyFailed() {
                return 2 == voiceCheckStatus;
            }
        }


    }
}
