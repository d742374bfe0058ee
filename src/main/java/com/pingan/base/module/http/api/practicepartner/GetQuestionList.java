/*
 * Loads one page of questions from a question bank, along with flags that steer the answer flow.
 * The constructor fills the paging fields, the bank id and the voice option. build() sends them as
 * GET query parameters, and the reply is parsed into Entity, whose helpers turn the server's
 * integer codes into booleans.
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
 * get question list.
 *
GET：http://ip:port/learn/app/clientapi/intellitrain/question/getQuestionList.do
参数：
! quesBankId：题库id
! curPage：页码
! numPerPage：每页条数
<p>
 */
public class GetQuestionList extends ZNApi<GenericResp<GetQuestionList.Entity>> {
    @ApiParam
    private String quesBankId;

    @ApiParam(required = false)
    private int curPage;

    @ApiParam(required = false)
    private int numPerPage;

    @ApiParam(required = false)
    private int voiceType; // 1，重听，2，跳过


    public GetQuestionList(int mCurPage, int mNumPerPage, String mQuesBankId, int voiceType) {
        this.curPage = mCurPage;
        this.numPerPage = mNumPerPage;
        this.quesBankId = mQuesBankId;
        // A negative value leaves voiceType at its default of 0. For example, (3, 10, id, -1)
        // gives curPage 3, numPerPage 10 and voiceType 0, the same as passing 0.
        if(voiceType > -1)
            this.voiceType = voiceType;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/question/getQuestionList.do")
                        , getRequestMap());
    }

    public interface Api {
        @Headers("Accept-Encoding:gzip")
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }


    public static class Entity {
        public List<Question> list;
        public int questionSize;
        /** 回答不通过时，用户是否允许修改答案。0-不允许；1-允许*/
        public int needEditAnswer;
        /** 是否需要隐藏答案 */
        public boolean needHideAnswer;
        /** 是否需要进行声纹校验 0-不需要; 1-需要*/
        private int needCheckVoice;

        /**
         * 此次流程是否需要校验声纹
         */
        public boolean needVerifyVP() {
            // needCheckVoice is private, so this method is the only way to read it. Only the value
            // 1 gives true; 0 or any other code gives false.
            return 1 == needCheckVoice;
        }

        /**
         * 回答不通过时，是否允许修改答案
         */
        public boolean answerEditable() {
            return 1 == needEditAnswer;
        }

        public static class Question implements Serializable {
            public String questionId;    // 题目ID
            public String questionName;  // 题目名称
            public String questionAnswer; // 题目答案
            public String npcName;        // NPC名称
            public String photo;         // NPC头像
            public String imagePath;     // 题目插图
            public String voiceUrl;      // 语音地址
            public String answerKeywords; // 答案关键词
            public int questionType;     // 题目类型  0-参考题；1-标准题
            public String answerAnalyse;  // 答案解析
            public int voiceType;         // 声音类型  0-NPC的声音；1-数字人的声音

            public String[] getKeywords() {
                // Splits on ';', so "a;b;c" gives {"a","b","c"}. String.split drops trailing empty
                // pieces, so "a;b;" gives {"a","b"}. A null field returns null rather than an
                // empty array, so callers must check for null.
                return answerKeywords == null? null : answerKeywords.split(";");
            }

            public boolean isQuestionType() {
                // True only when questionType is 1; 0 and every other value give false.
                return 1 == questionType;
            }
        }
    }

}
