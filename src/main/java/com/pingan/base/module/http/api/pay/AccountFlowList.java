/*
 * Fetches one page of account transactions for a currency by form POST, optionally narrowed to a
 * month and to a comma-separated set of event type keys. The reply's Entity wraps a Page of Flow
 * rows plus income and spending totals. Money fields are private and held in hundredths, and their
 * getters divide by 100. Flow reads its amount's sign and its status code to answer income and
 * status questions. TYPE_BIRD_COIN, TYPE_ZHI_DOU and TYPE_ZHI_PIAO are the currencyCode values to
 * pass to the constructor.
 */
package com.pingan.base.module.http.api.pay;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

public class AccountFlowList extends ZNApi<GenericResp<AccountFlowList.Entity>> {
    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }


    public static class Entity {
        public Page page;

        private double inTotalAmt;
        private double outTotalAmt;

        //队列为空 或者 客户可能没有蓝豆历史
        public boolean hasRecord() {
            // Each link is checked in order, so a reply without a page, without a list or with an
            // empty list counts as having no records rather than throwing.
            return page != null && page.list != null && !page.list.isEmpty();
        }

        /**
         * For example, a raw inTotalAmt of 12345 reads as 123.45, and getOutTotalAmt converts the
         * same way.
         */
        public double getInTotalAmt() {
            return inTotalAmt / 100;
        }

        public double getOutTotalAmt() {
            return outTotalAmt / 100;
        }

        public static class Page {
            public List<Flow> list;
            public int pageNumber;
            public int endRowNum;
            public int startRowNum;
            public int objectsPerPage;
            public int fullListSize;
            public String searchId;
        }

        public static class Flow {
            public String name;

            private double amt;//如果amt>0 为收入 如果amt<0为支出
            /**
             * Zero counts as not income, so a zero-amount row falls on the spending side when
             * callers branch on this alone.
             */
            public boolean isIncome() {
                return amt > 0;
            }
            public double getAmt() {
                return amt / 100;
            }

            private double accountBal;

            public double getAccountBal() {
                return accountBal / 100;
            }

            public String status;

            /**
             * Holds the status codes. Static constants are allowed in this non-static inner class
             * because they are compile-time constants. Only HANDLING, FINISHED and REFUND have
             * matching predicates below.
             */
            public class STATUS_TYPE {
                public static final String HANDLING = "0";
                public static final String FINISHED = "1";
                public static final String REFUND = "2";
                public static final String HANDLED = "3";
                public static final String FAILED = "4";
                public static final String REFUNDING = "5";
                public static final String APPLY_TAX= "6";
            }

            /**
             * Comparing from the constant's side means a null status simply gives false, as in the
             * two predicates that follow.
             */
            public boolean isApplying() {
                return STATUS_TYPE.HANDLING.equals(status);
            }

            public boolean isDone() {
                return STATUS_TYPE.FINISHED.equals(status);
            }

            public boolean isRefund() {
                return STATUS_TYPE.REFUND.equals(status);
            }


            public String createTime;



            private String cardNo;

            public String getCardNo() {
                return cardNo;
            }
        }
    }

    public static final String TYPE_BIRD_COIN = "bird_coin";
    public static final String TYPE_ZHI_DOU = "zhi_dou";
    public static final String TYPE_ZHI_PIAO = "zhi_piao";

    @ApiParam(required = false)
    private String month;
    /**
     * @apiParam {String} currencyCode 货币编码:创建账户去货币编码
     * bird_coin:蓝豆
     * zhi_dou:脂豆
     * zhi_piao:脂飘
     */
    @ApiParam
    private String currencyCode;

    /**
     * @apiParam {int} numPerPage 每页数据条目
     */
    @ApiParam
    private int numPerPage;

    /**
     * @apiParam {int} curPage 页数
     */
    @ApiParam
    private int curPage;

    /**
     * @apiParam {String} eventTypes 筛选支出方式keys， 为从账户流水方式中获取的key，多个用逗号分隔。例如：shopPayOrder,recharge
     */
    @ApiParam
    public String eventTypes;

    public AccountFlowList(String month, String currencyCode, int numPerPage, int curPage, String eventTypes) {
        this.month = month;
        this.currencyCode = currencyCode;
        this.numPerPage = numPerPage;
        this.curPage = curPage;
        this.eventTypes = eventTypes;
    }


    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, "/hrmsv3_zn_payment/app/account/flow/list"), getRequestMap());
    }
}
