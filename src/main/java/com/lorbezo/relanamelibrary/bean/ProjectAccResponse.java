/*
 * The project's special accounts, all in one obj list: unlike the paged answers, there is no
 * nextQueryId. Money values stay text as sent, so a missing one is null rather than zero.
 */
package com.lorbezo.relanamelibrary.bean;

import java.util.List;

/**
 * 项目专户信息返回
 */
public class ProjectAccResponse {

    private int errStat;//      0 成功
    private String errMsg;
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

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {
        private String proName;//   项目名称
        private String accName;//   户名
        private String accNo;//     账号
        private String bankName;//  开户银行
        private String balance;//   余额
        private String flowIn;//    流入
        private String flowOut;//   流出
        /**
         * A missing status reads as 0, the closed code.
         */
        private int status;//       0 销户 1 正常

        public String getProName() {
            return proName;
        }

        public String getAccName() {
            return accName;
        }

        public String getAccNo() {
            return accNo;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBalance() {
            return balance;
        }

        public String getFlowIn() {
            return flowIn;
        }

        public String getFlowOut() {
            return flowOut;
        }

        public int getStatus() {
            return status;
        }
    }
}
