/*
 * Fetches one page of exercises from the pushed-exercise list endpoint, each with participant,
 * completion and score figures. Both constructors store the same two paging fields. build() sends
 * them as GET query parameters, and the reply is parsed into Entity. Each Exercise reads its
 * private status string through three helpers.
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
 * 我的练习，我推送过来的挑战
 * {@code /learn/app/clientapi/intellitrain/exercise/myPushedExerciseList.do}
 * <p>
 * 参数：
 * curPage	第几页
 * numPerPage	每页查询条数
 */

public class MyPracticeMissionList extends ZNApi<GenericResp<MyPracticeMissionList.Entity>> {
    @ApiParam
    private int curPage;

    @ApiParam
    private int numPerPage;


    public MyPracticeMissionList(int mCurPage, int mNumPerPage) {
        this.curPage = mCurPage;
        this.numPerPage = mNumPerPage;
    }

    public MyPracticeMissionList(int mCurPage, int mNumPerPage, String orderBy) {
        this.curPage = mCurPage;
        this.numPerPage = mNumPerPage;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/exercise/myPushedExerciseList.do")
                        , getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        public int fullListSize;
        public int objectsPerPage;
        public int pageNumber;
        public List<Exercise> list;

        public static class Exercise {
            public String exerciseId;      // 挑战仔ID
            public String exerciseName;    // 我的挑战仔名字
            public String coverPath;       // 封面图URL
            public String endDate;         // 我的挑战仔截止时间
            public String count;           // 关卡个数
            /**
             * totalCount, finishCount, notFinishCount and bestScore arrive as strings, so a caller
             * must parse them before doing any arithmetic or comparison.
             */
            public String totalCount;      // 参与人数
            public String finishCount;     // 完成人数
            public String notFinishCount;  // 未完成人数
            public String bestScore;       // 最高分数
            public boolean hasPassed;      // 是否通过
            public int remainTrainNum;     // 剩余训练次数

            public ItrainRobotBasicInfo itrainRobotBasicInfo;
            public int itrainType;       // 精准训练题目类型 1-完型填空  2-纠错  3-复合短文
            /**
             * Each helper calls equals on the literal, so a null status makes all three return
             * false rather than throw. Only "1", "2" and "3" make any of them true.
             */
            private String status;       // 状态  1-进行中  2-练习完成 3-任务完成

            public boolean isMissionComplete() {
                return "3".equals(status);
            }

            public boolean isProcessing() {
                return "1".equals(status);
            }

            public boolean isPracticeComplete() {
                return "2".equals(status);
            }


            /**
             * It has the same fields as the nested type of the same name in MyExerciseList but is
             * a separate class, so an instance of one cannot be assigned to the other.
             */
            public static class ItrainRobotBasicInfo {
                public String exerciseName; // 名字
                public String customerName; // 用户名
                public String job;          // 岗位
                public String ageRange;     // 年龄区域
            }
        }
    }
}
