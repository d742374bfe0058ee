/*
 * Holds one answered question record with scores, model answers, per-feature score analysis and
 * feedback flags. The class and its nested class implement Serializable, so a record can be
 * deep-copied with AppUtils.BeanCloneUtil.cloneTo.
 */
package com.pingan.base.module.http.model.practice;

import java.io.Serializable;
import java.util.List;

public class QuesRecordItemEntity implements Serializable {

    public String questionId;

    public String questionName;

    public String questionRecordId;

    public String questionAnswer;

    public double scoreTotal;

    public String answer;

    public String highPositiveAnswer;

    public double highPositiveScore;

    public String highNegativeAnswer;

    public double highNegativeScore;

    public List<QuesItemScoreAnalyseEntity> scoreAnalyse;

    public String result;

    public String answerAnalyse;

    public String answerAudioFilePath;//答案音频文件路径

    public String favoriteId;//收藏的 id

    public boolean needHideAnswer;


    //是否合理 0 否 ，1 是, -1 没有点击过
    public int isReasonable;


    // 类型 : 0：笔试题;1：口语题;2：面試题;3：儿童面试题;4：儿童机器人问答题,7画画
    public int itrainType;

    public double audioTime;

    public int dialogueType;

    public String drawJsonFile;//画画布map 路径  来自 oss

    /**
     * An int field left unset is 0, which counts as feedback here; only an explicit -1 means no
     * click.
     */
    public boolean hasFeedback() {
        return this.isReasonable != -1;
    }

    /**
     * Kept private; read it through isPass, where only 1 means passed.
     */
    private int isPass;

    public boolean isPass() {
        return this.isPass == 1;
    }

    /**
     * Must stay Serializable because the outer record holds a list of these.
     */
    public static class QuesItemScoreAnalyseEntity implements Serializable {
        public String scoreRadio;//分数比例

        public String attribute;//特征

        public String scoreLevel;//分数等级

        public String hitKeys;//有效词（命中的知识点）

        public String answerKeys;//用户说过的词(实际用户回答的内容)

        public String tips;//提示
    }

}
