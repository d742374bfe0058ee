/*
 * Fetches one page of the user's practice records. The constructor stores the paging values.
 * build() sends them as GET query parameters, and the reply is parsed into Entity. Entity keeps
 * its paging counters as strings, with one helper that parses the total, and each Record turns its
 * integer codes into booleans.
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
 * 获取我的评测列表
 *
 * GET：http://ip:port/learn/app/clientapi/intellitrain/quesbank/myQuesBankRecordList.do
 * 参数：
 * ! curPage：页码
 * ! numPerPage：没页条数
 * 返回：
 * ITrainRecordBasicInfo：
 * ! studyRecordId：练习记录id
 * ! quesBankId：题库id
 * ! quesBankName：题库名称
 * ! stageType：题库对应的关卡类型，0-练习；1-闯关
 * ! completedDate：完成时间
 * ! scoreTotal：总得分
 * ! itrainType：精准练习题型   1、完型填空  2、纠错  3、复合短句
 * ! timeLimited：时长，i单位为分钟
 * ! exercisesId：我的挑战仔id
 * ! passScore：通过分数
 *
 */
public class MyPracticeRecordList extends ZNApi<GenericResp<MyPracticeRecordList.Entity>> {
    @ApiParam(required = false)
    private int curPage;

    @ApiParam(required = false)
    private int numPerPage;

    public MyPracticeRecordList(int mCurPage, int mNumPerPage) {
        this.curPage = mCurPage;
        this.numPerPage = mNumPerPage;
    }


    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/quesbank/myQuesBankRecordList.do")
                        , getRequestMap());
    }

    public interface Api {
        @Headers("Accept-Encoding:gzip")
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        public List<Record> list;
        public String fullListSize;
        public String objectsPerPage;
        public String pageNumber;

        public int getFullListSize() {
            // Parses the string with Integer.valueOf and unboxes the result, so "25" gives 25. A
            // null value or text such as "25.0" throws NumberFormatException, so the total must be
            // a plain integer string.
            return Integer.valueOf(fullListSize);
        }

        public static class Record {
            public String studyRecordId;    // 练习记录id
            public String quesBankId;       // 题库id
            public String quesBankName;     // 题库名称
            /**
             * Read through isMissionType and isPracticeType below; a value other than 0 or 1 makes
             * both return false.
             */
            public int stageType;          // 题库对应的关卡类型，0-练习；1-闯关
            public String completedDate;    // 完成时间
            public double scoreTotal;    // 总得分
            public int itrainType;         // 精准练习题型   1、完型填空  2、纠错  3、复合短句
            public int timeLimited;        // 时长，i单位为分钟
            public String exercisesId;      // 我的挑战仔id
            public double passScore;        // 通过分数

            /**
             * isPass() reports true only for 1, so 0 and any other value count as not passed.
             */
            private int isPass;     // 练习是否通过

            public boolean isMissionType() {
                return 1 == stageType;
            }

            public boolean isPracticeType() {
                return stageType == 0;
            }

            public boolean isPass() {
                return isPass == 1;
            }
        }

    }

}
