/*
 * Fetches one page of the user's exercises. The constructor stores the page number and the page
 * size. build() sends them as GET query parameters, and the reply is parsed into Entity, which
 * holds the page of Exercise items plus the total and paging counters.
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
 * 我的挑战仔列表
 * GET：http://ip:port/learn/app/clientapi/intellitrain/exercise/myExerciseList.do
 * 参数：
 * ! curPage：页码
 * ! numPerPage：每页条数
 * <p>
 */
public class MyExerciseList extends ZNApi<GenericResp<MyExerciseList.Entity>> {

    @ApiParam(required = false)
    private int curPage;

    @ApiParam(required = false)
    private int numPerPage;

    public MyExerciseList(int curPage, int numPerPage) {
        // Both values are stored as given, with no range check, so 0 or negative numbers pass
        // through unchanged.
        this.curPage = curPage;
        this.numPerPage = numPerPage;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/exercise/myExerciseList.do")
                        , getRequestMap());
    }

    public interface Api {
        @Headers("Accept-Encoding:gzip")
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        public List<Exercise> list;
        public int fullListSize;
        public int objectsPerPage;
        public int pageNumber;

        /**
         * status is kept private as a string code and is read only through the three helpers
         * below.
         */
        public static class Exercise {

            public String exerciseId;   // 我的挑战仔ID
            public String exerciseName; // 我的挑战仔名字
            public String coverPath; // 封面图URL
            public String count;        // 关卡个数
            public ItrainRobotBasicInfo itrainRobotBasicInfo;   // 精准练习用的ITrain数字人的数据信息,
            public int itrainType;       // 精准训练题目类型 1-完型填空  2-纠错  3-复合短文
            private String status;       // 状态  1-进行中  2-练习完成 3-任务完成

            public boolean isMissionComplete() {
                // The literal is the receiver of equals, so a null status returns false instead of
                // throwing. With null, or any value other than "1", "2" or "3", all three helpers
                // return false.
                return "3".equals(status);
            }

            public boolean isProcessing() {
                return "1".equals(status);
            }

            public boolean isPracticeComplete() {
                return "2".equals(status);
            }


            /**
             * Holds the profile of the digital person used in targeted practice for this exercise.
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
