/*
 * Loads the virtual-person card for an exercise, given its exercise id. The card covers the
 * persona's profile, media source, ranking users, remaining training count and its type, the
 * micro-emotion switch, stage type and drawing-node flag. build() sends the id on a GET. The
 * response Entity keeps every field private behind getter and setter pairs, so callers read and
 * adjust the card only through those accessors.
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
 * 获取虚拟人动态信息
 */

public class RobotCardInfo extends ZNApi<GenericResp<RobotCardInfo.Entity>> {

    /**
     * The only request parameter; it is set solely by the constructor.
     */
    @ApiParam
    private String exerciseId;

    public RobotCardInfo(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // Uses the qualified Api name; the GET flow is the same as in the sibling requests.
        return createApi(RobotCardInfo.Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST,
                        "/learn/app/clientapi/intellitrain/irobot/getIrobotByExerciseId.do"), getRequestMap());
    }

    public interface Api{
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    /**
     * Every field here has a matching getter and setter, and none of them adds checks or
     * conversion.
     */
    public static class Entity{

        private String ageRange;
        private String background;
        private String customerName;
        private String defaultEmotion;
        private String idItrainIrobotInfo;
        /**
         * Held as a long, read alongside sourceUrl.
         */
        private long sourceTimestamp;
        private String imageUrl;
        private String job;
        private String sex;
        private String sourceUrl;

        /**
         * Users shown on the card's ranking strip, each reduced to an avatar, an id and a
         * nickname.
         */
        private List<RankListBean> rankList;
        /**
         * Read this together with remainTrainNumType. Under type 1 the count is no limit, while
         * types 2 and 3 already say whether it is above zero, so callers can branch on the type.
         */
        private int remainTrainNum;


        /**
         * An int switch, not a boolean; no value of it is interpreted in this class.
         */
        private int openMicroEmotion;
        // 事件类型，默认为0
        private int stageType;
        /**
         * The getter is named isHasDrawNode, following the is-prefix convention for booleans.
         */
        private boolean hasDrawNode;
        private String exerciseName;


        /**
         * 剩余训练数的类型，默认为0。1：训练数为无限；2：训练数为有限，当前训练数大于0；3：训练数为有限，当前训练数等于0
         */
        private int remainTrainNumType;

        public String getExerciseName() {
            return exerciseName;
        }

        public void setExerciseName(String exerciseName) {
            this.exerciseName = exerciseName;
        }

        public long getSourceTimestamp() {
            return sourceTimestamp;
        }

        public void setSourceTimestamp(long sourceTimestamp) {
            this.sourceTimestamp = sourceTimestamp;
        }

        public String getAgeRange() {
            return ageRange;
        }

        public void setAgeRange(String ageRange) {
            this.ageRange = ageRange;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getDefaultEmotion() {
            return defaultEmotion;
        }

        public void setDefaultEmotion(String defaultEmotion) {
            this.defaultEmotion = defaultEmotion;
        }

        public String getIdItrainIrobotInfo() {
            return idItrainIrobotInfo;
        }

        public void setIdItrainIrobotInfo(String idItrainIrobotInfo) {
            this.idItrainIrobotInfo = idItrainIrobotInfo;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        /**
         * Returns hasDrawNode as stored.
         */
        public boolean isHasDrawNode() {
            return hasDrawNode;
        }

        public void setHasDrawNode(boolean hasDrawNode) {
            this.hasDrawNode = hasDrawNode;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public List<RankListBean> getRankList() {
            return rankList;
        }

        /**
         * The list reference is stored as passed, so later changes to the caller's list show up
         * here.
         */
        public void setRankList(List<RankListBean> rankList) {
            this.rankList = rankList;
        }

        public int getRemainTrainNum() {
            return remainTrainNum;
        }

        public void setRemainTrainNum(int remainTrainNum) {
            this.remainTrainNum = remainTrainNum;
        }

        public int getOpenMicroEmotion() {
            return openMicroEmotion;
        }

        public void setOpenMicroEmotion(int openMicroEmotion) {
            this.openMicroEmotion = openMicroEmotion;
        }

        public int getStageType() {
            return stageType;
        }

        public void setStageType(int stageType) {
            this.stageType = stageType;
        }

        /**
         * Returns the raw type code; a reply that omits it leaves the field at 0, the documented
         * default.
         */
        public int getRemainTrainNumType() {
            return remainTrainNumType;
        }

        public void setRemainTrainNumType(int remainTrainNumType) {
            this.remainTrainNumType = remainTrainNumType;
        }



        /**
         * Minimal ranking entry for the card. Compared with RankInfoBean, it has no score, rank or
         * like data.
         */
        public static class RankListBean {

            private String headImgUrl;
            private String userId;
            private String userNickName;

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public void setUserNickName(String userNickName) {
                this.userNickName = userNickName;
            }
        }
    }
}
