/*
 * Places a course order by POSTing a form to a fixed server path. It sends the course id and name,
 * the pay price, the sale price and the voucher receive ids, all stored by the constructor as
 * @ApiParam fields. The reply maps straight onto Entity, whose isSuccess reads the result from
 * code.
 */
package com.pingan.base.module.http.api.course;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.Headers;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

/**
 * 购买课程
 */
public class BuyCourse extends ZNApi<BuyCourse.Entity> {
    @ApiParam
    private String storeCourseId;
    @ApiParam
    private String storeCourseName;
    /**
     * Both the paid price and the sale price are sent, each as an int.
     */
    @ApiParam
    private int payPrice;
    @ApiParam
    private int courseSalePrice;
    /**
     * The voucher receive ids form one string; the code does not split or check it.
     */
    @ApiParam
    private String voucherReceiveIds;

    public BuyCourse(String storeCourseId, String storeCourseName, int payPrice, int courseSalePrice, String voucherReceiveIds) {
        this.storeCourseId = storeCourseId;
        this.storeCourseName = storeCourseName;
        this.payPrice = payPrice;
        this.courseSalePrice = courseSalePrice;
        this.voucherReceiveIds = voucherReceiveIds;
    }

    @Override
    public Flowable<Entity> build() {
        Api api = createApi(Api.class);
        String url = getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/course/pay/buyCourse.do");
        return api.of(url, getRequestMap());
    }


    public interface Api {
        @Headers("Accept-Encoding:gzip")
        @FormUrlEncoded
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> request);
    }

    public static class Entity {
        public String code;
        public String message;

        /**
         * Success means code is exactly "0": code "0" gives true, while "00" or null gives false,
         * and the call never throws because equals is called on the literal.
         */
        public boolean isSuccess() {
            return "0".equals(this.code);
        }

        public String getMsg() {
            return this.message;
        }
    }
}
