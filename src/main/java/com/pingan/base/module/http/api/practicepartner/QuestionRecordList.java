/*
 * Fetches one page of the question records belonging to a study record. The page number, page size
 * and record id go as query parameters on a GET. The reply's Entity holds the page list of
 * QuesRecordItemEntity together with paging strings.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.base.module.http.model.practice.QuesRecordItemEntity;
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

public class QuestionRecordList extends ZNApi<GenericResp<QuestionRecordList.Entity>> {
    /**
     * The paging parameters are kept as ints here, unlike the string paging fields of
     * QuesBankRecordLikeList.
     */
    @ApiParam
    public int curPage;
    @ApiParam
    public int numPerPage;
    @ApiParam
    public String studyRecordId;

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // Standard GET flow; the parameters are read when build() runs, so changes to the public
        // fields before that point take effect.
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/question/getQuestionRecordList.do"),
                        getRequestMap());
    }

    /**
     * The values are stored unchecked; a zero or negative page size is passed through as is.
     */
    public QuestionRecordList(int curPage, int numPerPage, String studyRecordId) {
        this.curPage = curPage;
        this.numPerPage = numPerPage;
        this.studyRecordId = studyRecordId;
    }


    public static class Entity{

        public List<QuesRecordItemEntity> list;
        /**
         * The paging fields are package-private strings with no accessors, so only code in this
         * package can read them.
         */
        String pageNumber;
        String objectsPerPage;
        String fullListSize;

    }

    public interface Api{
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }
}
