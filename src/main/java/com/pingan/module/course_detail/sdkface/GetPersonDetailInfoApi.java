/*
 * Describes a GET request to the main server host for one user's profile details, keyed by the
 * UMID given to the constructor. build() sends the request fields as a query map and returns a
 * Flowable of the reply wrapped in GenericResp. ZNSDK reads userName and userImg from that reply
 * after a user is attached.
 */
package com.pingan.module.course_detail.sdkface;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class GetPersonDetailInfoApi extends ZNApi<GenericResp<GetPersonDetailInfoApi.Info>> {
    private static final String URI = "/learn/app/newPersonDetail.do";
    /**
     * The only request field, named UMID in upper case; it holds whatever the constructor
     * received, including null or an empty string.
     */
    @ApiParam
    String UMID;

    public GetPersonDetailInfoApi(String umid) {
        UMID = umid;
    }

    @Override
    public Flowable<GenericResp<Info>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, URI),
                getRequestMap()
        );
    }

    /**
     * Same call shape as in GetEmplApi: the URL is passed whole on each call and the map entries
     * become query parameters.
     */
    public interface Api {
        @GET
        @Headers({ "Accept-Encoding:gzip" })
        Flowable<GenericResp<Info>> of(@Url String url, @QueryMap Map<String, String> fields);
    }

    /**
     * Reply body; every field is a string, including the flag-like isAgeeLive, isFree and isWlt.
     */
    public static class Info{
        private  String isAgeeLive;
        private  String isFree;
        private  String isWlt;
        private  String nickName;
        private  String userImg;
        private  String userName;

        public String getIsAgeeLive() {
            return isAgeeLive;
        }

        public void setIsAgeeLive(String isAgeeLive) {
            this.isAgeeLive = isAgeeLive;
        }

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }

        public String getIsWlt() {
            return isWlt;
        }

        public void setIsWlt(String isWlt) {
            this.isWlt = isWlt;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

}
