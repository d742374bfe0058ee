/*
 * Submits the answer to the current exam question and, in the same POST to insertAndGetNextTopic,
 * asks for the next one, which comes back as a NextQuestionEntity. The constructor turns its int
 * arguments into Strings, so every request field is text, and build() passes the base class's
 * getRequestMap() to Api.of as query parameters. ForceCommitQuestion carries almost the same
 * fields to a different endpoint, used for the last question.
 */
package com.pingan.base.module.http.api.hrtps;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.POST;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class CommitQuestionAndNextQuestion extends ZNApi<GenericResp<CommitQuestionAndNextQuestion.Entity>> {

    @ApiParam
    String positionId;
    @ApiParam
    String answerId;
    @ApiParam
    String userNo;
    @ApiParam
    String queId;
    @ApiParam
    String content;
    /**
     * Per the constructor doc, this is the countdown time left when submit was tapped, sent as
     * text.
     */
    @ApiParam
    String count;
    @ApiParam
    String queIndex;
    @ApiParam
    String examId;
    @ApiParam
    String resultId;
    @ApiParam
    //	是否继续答题（0-正常逻辑 1-死亡答题（强制跳转 ）2 -死亡答题(不重新取下一道题 ) 3-全部答题
    String type;
    @ApiParam
    String acceptId;
    /**
     * A semicolon-separated list of uploaded file ids, e.g. the ids a1 and b2 are passed as
     * "a1;b2". The string is not split or checked here.
     */
    @ApiParam
    String fileIds;
    @ApiParam
    String orgCode;
    @ApiParam
    String userName;
    /**
     * startTime is missing from the constructor doc. It is taken as a String and stored unchanged.
     */
    @ApiParam
    String startTime;


    /**
     * @param positionId        其他则传空字符串
     * @param answerId          考试中返回的answerId
     * @param userNo            用户工号
     * @param queId             考试中返回的queId
     * @param content           答案
     * @param count             点击提交时候的倒计时剩余时间
     * @param queIndex          题目的顺序号
     * @param examId            笔试的 testId
     * @param resultId          IMEI
     * @param type              是否继续答题（0-正常逻辑 1-死亡答题（强制跳转 ）2 -死亡答题(不重新取下一道题 ) 3-全部答题）
     * @param acceptId          入职审批id
     * @param fileIds           上传的文件id，由分号隔开（文件id即为：答题题目中的fileId）
     * @param orgCode           机构编码
     * @param userName          用户名
     */

    public CommitQuestionAndNextQuestion(String positionId, int answerId, String userNo, int queId, String content, int count, int queIndex, String examId, String resultId, int type, String acceptId, String fileIds, String orgCode, String userName, String startTime) {
        this.positionId = positionId;
        // int + "" gives the decimal text, e.g. answerId 37 becomes "37". queId, count, queIndex
        // and type below are converted the same way.
        this.answerId = answerId + "";
        this.userNo = userNo;
        this.queId = queId + "";
        this.content = content;
        this.count = count + "";
        this.queIndex = queIndex + "";
        this.examId = examId;
        this.resultId = resultId;
        // The field lists codes 0 to 3, but nothing here rejects any other int, e.g. 5 is stored
        // as "5".
        this.type = type + "";
        this.acceptId = acceptId;
        this.fileIds = fileIds;
        this.orgCode = orgCode;
        this.userName = userName;
        this.startTime = startTime;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {

        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST_EMPLOY, "/recruitment-web-app/insertAndGetNextTopic"),
                getRequestMap());
    }

    public interface Api {
        @POST
        public Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity{

        /**
         * data is a reference and stays null unless the response sets it, so check it and type
         * before reading the next question.
         */
        private NextQuestionEntity data;
        private String msg;
        private boolean type;

        public NextQuestionEntity getData() {
            return data;
        }

        public void setData(NextQuestionEntity data) {
            this.data = data;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public boolean isType() {
            return type;
        }

        public void setType(boolean type) {
            this.type = type;
        }
    }
}
