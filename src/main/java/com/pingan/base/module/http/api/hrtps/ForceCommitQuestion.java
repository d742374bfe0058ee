/*
 * Submits the answer to the final question, with an end time, to the setAnswerEnd endpoint, rather
 * than fetching a next question as CommitQuestionAndNextQuestion does. It carries the same fields
 * as that class plus lastTime, with its int and long arguments turned into Strings, and build()
 * POSTs the base class's getRequestMap() as query parameters. The response holds only a status
 * flag, an Integer and a message.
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

public class ForceCommitQuestion extends ZNApi<GenericResp<ForceCommitQuestion.Entity>> {

    @ApiParam
    String positionId;
    @ApiParam
    String examId;
    @ApiParam
    String answerId;
    @ApiParam
    String userNo;
    @ApiParam
    String queId;
    @ApiParam
    String content;
    @ApiParam
    String count;
    /**
     * Per the constructor doc, this is the order number of the last question.
     */
    @ApiParam
    String queIndex;
    /**
     * lastTime arrives as a long and is kept as its decimal text, e.g. 90000L becomes "90000". Its
     * unit is whatever the caller passes.
     */
    @ApiParam
    String lastTime;
    @ApiParam
    String resultId;
    @ApiParam
    //是否继续答题（0-正常逻辑 1-死亡答题（强制跳转 ）2 -死亡答题(不重新取下一道题 ) 3-全部答题
    String type;
    @ApiParam
    String acceptId;
    /**
     * A semicolon-separated list of file ids, e.g. "a1;b2", passed through without splitting or
     * checks.
     */
    @ApiParam
    String fileIds;
    @ApiParam
    String orgCode;
    @ApiParam
    String userName;
    @ApiParam
    String startTime;

    /**
     * @param positionId        其他则传空字符串
     * @param answerId          考试中返回的answerId
     * @param userNo            用户工号
     * @param queId             考试中返回的queId
     * @param content           答案
     * @param count             点击提交时候的倒计时剩余时间
     * @param queIndex          最后一道题的顺序号
     * @param resultId          IMEI
     * @param type              是否继续答题（0-正常逻辑 1-死亡答题（强制跳转 ）2 -死亡答题(不重新取下一道题 ) 3-全部答题）
     * @param acceptId          入职审批id
     * @param fileIds           上传的文件id，由分号隔开（文件id即为：答题题目中的fileId）
     * @param orgCode           机构编码
     * @param userName          用户名
     */

    public ForceCommitQuestion(String positionId, int answerId, String userNo, int queId, String content, int count, int queIndex, long lastTime, String resultId,
                               int type, String acceptId, String fileIds, String orgCode, String userName, String examId, String startTime) {

        // The argument order differs from CommitQuestionAndNextQuestion: lastTime comes right
        // after queIndex, and examId is second to last. A call copied between the two classes has
        // to be rearranged, or Strings such as examId and userName end up in the wrong fields
        // without any compile error.
        this.positionId = positionId;
        this.examId = examId;
        this.answerId = answerId + "";
        this.userNo = userNo;
        this.queId = queId + "";
        this.content = content;
        // int + "" gives decimal text, e.g. a count of 12 becomes "12"; answerId, queId, queIndex
        // and type are converted the same way.
        this.count = count + "";
        this.queIndex = queIndex + "";
        this.lastTime = String.valueOf(lastTime);
        this.resultId = resultId;
        // type should be one of the codes 0 to 3 listed on the field, but any int is accepted and
        // sent as its text.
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
                getUrl(HttpCore.HostType.SERVER_HOST_EMPLOY, "/recruitment-web-app/setAnswerEnd"),
                getRequestMap());
    }

    public interface Api {
        @POST
        public Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity{

        /**
         * data is an Integer, so it can be null. type is a primitive and reads false unless it is
         * set.
         */
        private Integer data;
        private String msg;
        private boolean type;

        public Integer getData() {
            return data;
        }

        public void setData(Integer data) {
            this.data = data;
        }

        public boolean isType() {
            return type;
        }

        public void setType(boolean type) {
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
