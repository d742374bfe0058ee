/*
 * Fetches one page of the user's certificates with a GET call. The constructor fixes pageNo,
 * pageSize stays 15, and needGzip defaults to the text "true". build() joins these query values
 * with the endpoint on the server host and returns a Flowable of GenericResp wrapping Entity,
 * whose data list holds Certificate records.
 */
package com.pingan.base.module.http.api.user.certificate;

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

public class CertificateApi extends ZNApi<GenericResp<CertificateApi.Entity>> {


    @Override
    public Flowable<GenericResp<Entity>> build() {

        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/medal/myCertificateList.do"), getRequestMap());
    }

    @ApiParam
    String needGzip = "true";

    /**
     * No constructor or setter changes pageSize, so each request asks for 15 records.
     */
    @ApiParam
    private int pageSize = 15;

    @ApiParam
    private int pageNo = 0;

    /**
     * This is the only constructor, so every instance names its page explicitly; pageNo is sent
     * exactly as given, with no range check.
     */
    public CertificateApi(int pageNo) {
        this.pageNo = pageNo;
    }


    public interface Api {

        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Certificate {
        public String certificateId;//"1",
        public String certificateName;//":"333342342",
        public String empName;
        public String itemName;//"学历认证",
        public String img;//""
        public String authorizeDate;//""

        @Override
        public String toString() {
            return "Certificate{" +
                    "certificateId='" + certificateId + '\'' +
                    ", certificateName='" + certificateName + '\'' +
                    ", empName='" + empName + '\'' +
                    ", itemName='" + itemName + '\'' +
                    ", img='" + img + '\'' +
                    ", authorizeDate='" + authorizeDate + '\'' +
                    '}';
        }
    }

    public static class Entity {
        /**
         * Holds the certificates of the requested page; pageNo echoes which page the server
         * returned.
         */
        public List<Certificate> data;
        public int pageNo;
        private int pageQuantity;
        private int total;
    }
}
