/*
 * One page of wage payment batches, paged by nextQueryId; amounts and months stay text, codes and
 * counts are ints.
 */
package com.lorbezo.relanamelibrary.bean;

import java.util.List;

/**
 * 工资发放列表返回
 */
public class WagesListResponse {

    private int errStat;//      0 成功
    private String errMsg;
    private String nextQueryId;//  下一页查询ID，为空时没有下一页
    /**
     * Null when the JSON has no obj.
     */
    private List<ObjBean> obj;

    public int getErrStat() {
        return errStat;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getNextQueryId() {
        return nextQueryId;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {
        private String batchNo;//       批次号
        /**
         * A missing count reads as 0.
         */
        private int workerNum;//        发放人数
        private String month;//         发放月份
        /**
         * Text; null rather than 0 when missing.
         */
        private String paidAmount;//    发放总金额（元）
        /**
         * A missing paidStatus reads as 0, the same as success.
         */
        private int paidStatus;//       0 成功 1 失败 2 部分

        public String getBatchNo() {
            return batchNo;
        }

        public int getWorkerNum() {
            return workerNum;
        }

        public String getMonth() {
            return month;
        }

        public String getPaidAmount() {
            return paidAmount;
        }

        public int getPaidStatus() {
            return paidStatus;
        }
    }
}
