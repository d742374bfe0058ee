/*
 * Describes a paged GET request to the login host's bound-user query path and the shape of its
 * reply, a list of employee and enterprise records. A caller builds it with an app id, and build()
 * turns the request fields into a query map and returns a Flowable that yields the reply wrapped
 * in GenericResp.
 */
package com.pingan.module.course_detail.sdkface;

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

public class GetEmplApi extends ZNApi<GenericResp<GetEmplApi.UserArr>> {

    /**
     * Path that getUrl in build() joins to the login server host; GetPersonDetailInfoApi uses
     * SERVER_HOST instead.
     */
    private static final String URI = "/learn-login/queryUserInfoBound.do";

    /**
     * Page number and page size start at 1 and 15 and have no setter, so unless code in this
     * package assigns them, a request asks for the first page of 15 records.
     */
    @ApiParam
    int curPage = 1;

    @ApiParam
    int numPerPage = 15;

    @ApiParam
    String appId = "";

    /**
     * The app id passed here replaces the empty default, and a null is stored as it is.
     */
    public GetEmplApi(String appId) {
        this.appId = appId;
    }

    @Override
    public Flowable<GenericResp<UserArr>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST_LOGIN, URI),
                getRequestMap()
        );
    }

    public interface Api {
        @GET
        @Headers({ "Accept-Encoding:gzip" })
        Flowable<GenericResp<UserArr>> of(@Url String url, @QueryMap Map<String, String> fields);
    }

    public static class UserArr{
               List<Info> userArr;

        public List<Info> getUserArr() {
            return userArr;
        }

        public void setUserArr(List<Info> userArr) {
            this.userArr = userArr;
        }
    }
    /**
     * One bound record. isCurrentActive is read and written through getIsNow and setIsNow, and
     * every flag is held as a string.
     */
    public static class Info{
        private String   empId;
        private String   empName;
        private String   enterpriseId;
        private String   enterpriseName;
        private String   isCheck;
        private String isCurrentActive;

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public void setEnterpriseId(String enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public String getEmpId() {
            return empId;
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }

        public String getIsNow() {
            return isCurrentActive;
        }

        public void setIsNow(String isCurrentActive) {
            this.isCurrentActive = isCurrentActive;
        }
    }


}
