/*
 * Begins an exam for a candidate by sending department, position, personal and approval details to
 * the beginExam endpoint, and returns the current question state as a CurrentQuestionEntity. All
 * seven values are Strings stored unchanged, and build() sends the base class's getRequestMap()
 * through a GET.
 */
package com.pingan.base.module.http.api.hrtps;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class RequestCurrentQuestion extends ZNApi<GenericResp<RequestCurrentQuestion.Entity>> {

    @ApiParam
    String buId;
    @ApiParam
    String positionId;
    @ApiParam
    String userNo;
    @ApiParam
    String userName;
    @ApiParam
    String userPhone;
    @ApiParam
    String userMail;
    /**
     * Per the constructor doc, this is the onboarding approval id. The commit requests in this
     * package take the same value as their own acceptId.
     */
    @ApiParam
    String acceptId;

    /**
     * @param buId        部门id
     * @param positionId  岗位id
     * @param userNo      员工工号
     * @param userName    员工姓名
     * @param userPhone   员工手机号
     * @param userMail    邮箱
     * @param acceptId    入职审批id
     */
    public RequestCurrentQuestion(String buId, String positionId, String userNo, String userName, String userPhone, String userMail, String acceptId) {
        // No argument is checked for null or empty; each one is stored exactly as passed.
        this.buId = buId;
        this.positionId = positionId;
        this.userNo = userNo;
        this.userName = userName;
        this.userPhone = userPhone;
        this.userMail = userMail;
        this.acceptId = acceptId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST_EMPLOY,"/recruitment-web-app/beginExam"),
                getRequestMap());
    }

    public interface Api {
        @GET
        public Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity{

        /**
         * data carries answerId, examId, count and startTime, the same kinds of values the commit
         * requests in this package take as constructor arguments.
         */
        private CurrentQuestionEntity data;
        private String msg;
        private boolean type;

        public CurrentQuestionEntity getData() {
            return data;
        }

        public void setData(CurrentQuestionEntity data) {
            this.data = data;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * type is a primitive, so it reads false unless the response sets it. Check it together
         * with a non-null data before using the question state.
         */
        public boolean isType() {
            return type;
        }

        public void setType(boolean type) {
            this.type = type;
        }
    }
}
