/*
 * Sends a time value for a user and a resultId to the syncTime endpoint as a POST and returns a
 * small status response. The constructor stores every argument as a String, and build() passes the
 * base class's getRequestMap() to Api.of.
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

public class CommitDownTime extends ZNApi<GenericResp<CommitDownTime.Entity>> {


    @ApiParam
    String userNo;
    @ApiParam
    String time;
    @ApiParam
    String resultId;

    public CommitDownTime(String userNo, long time, String resultId) {
        this.userNo = userNo;
        // The long becomes its decimal text, e.g. 1500L becomes "1500". The unit is whatever the
        // caller passes.
        this.time = String.valueOf(time);
        this.resultId = resultId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST_EMPLOY, "/recruitment-web-app/syncTime"),
                getRequestMap());
    }

    public interface Api {
        @POST
        public Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity{

        /**
         * data is an Integer rather than an int, so it can be null. type is a primitive and stays
         * false unless it is set.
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
