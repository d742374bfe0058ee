/*
 * Asks the server what fees a withdrawal of a given amount would incur. The amount is held in an
 * int field, and build sends the request map as query parameters of a GET to the fee path. The
 * reply is a GenericResp whose Entity gives an expected amount and a list of named fees, each with
 * an int value.
 */
package com.pingan.base.module.http.api.withdraw;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 查询提现费用
 */
public class QueryTax extends ZNApi<GenericResp<QueryTax.Entity>> {
    /**
     * 提现金额
     */
    @ApiParam
    int withdrawAmt;

    /**
     * @param withdrawAmt 提现金额
     */
    public QueryTax(int withdrawAmt) {
        // The amount is not range-checked, so zero or a negative value is stored and sent as it
        // is.
        this.withdrawAmt = withdrawAmt;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Map requestMap = getRequestMap();
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,"/hrmsv3_zn_payment/app/withdraw/getWithdrawFee"), requestMap);
    }


    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> requestMap);
    }

    /**
     * Entity and Fee are inner classes, not static nested ones, so each instance is tied to a
     * QueryTax instance. Their fields are private and are reached only through the getters and
     * setters.
     */
    public class Entity{

        private int expectAmt;
        private ArrayList<Fee> fees;

        public int getExpectAmt() {
            return expectAmt;
        }

        public void setExpectAmt(int expectAmt) {
            this.expectAmt = expectAmt;
        }

        public ArrayList<Fee> getFees() {
            return fees;
        }

        public void setFees(ArrayList<Fee> fees) {
            this.fees = fees;
        }
    }

    public class Fee{

        private String feeName;
        private int feeValue;

        public String getFeeName() {
            return feeName;
        }

        public void setFeeName(String feeName) {
            this.feeName = feeName;
        }

        public int getFeeValue() {
            return feeValue;
        }

        public void setFeeValue(int feeValue) {
            this.feeValue = feeValue;
        }
    }
}
