/*
 * Links an already uploaded audio file to one answer of an exam by POSTing its fileId with the
 * exam, question and voice indexes to the insertAnswerFile endpoint. The fileId comes from the
 * CommitAudioFile response, so that upload has to return before this request can be built. All six
 * values are kept as Strings, and build() sends the base class's getRequestMap() as query
 * parameters.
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

public class CommitFileId extends ZNApi<GenericResp<CommitFileId.Entity>> {


    @ApiParam
    String examId;
    @ApiParam
    String queId;
    @ApiParam
    String resultId;
    @ApiParam
    String voiceIndex;
    /**
     * Per the constructor doc, this is 1 for a voice segment that was never discarded; a larger
     * value counts which discard it is.
     */
    @ApiParam
    String voiceScrapIndex;
    @ApiParam
    String fileId;

    /**
     * @param examId    testId
     * @param queId     题目id
     * @param resultId  手机唯一标识
     * @param voiceIndex    本题第几段语音
     * @param voiceScrapIndex   此语音是第几次作废的语音（未作废值为1）
     * @param fileId    上传的音频文件fileId
     */

    public CommitFileId(String examId, String queId, String resultId, String voiceIndex, String voiceScrapIndex, String fileId) {
        // Each value is stored as given, with no null or empty check.
        this.examId = examId;
        this.queId = queId;
        this.resultId = resultId;
        this.voiceIndex = voiceIndex;
        this.voiceScrapIndex = voiceScrapIndex;
        this.fileId = fileId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST_EMPLOY, "/recruitment-web-app/insertAnswerFile"),
                getRequestMap());
    }

    public interface Api {
        @POST
        public Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity{

        /**
         * data is an Integer, so it can be null. type is a primitive boolean and reads false until
         * it is set.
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
