/*
 * One page of a group's workers: errStat and errMsg give the outcome, obj the rows, and
 * nextQueryId the key of the following page. There are only getters; when Gson fills the object,
 * each field name is its JSON key, so renaming a field stops it from being read.
 */
package com.lorbezo.relanamelibrary.bean;

import java.util.List;

/**
 * 班组工人列表返回
 */
public class GroupWorkerListResponse {

    /**
     * A missing errStat also reads as 0.
     */
    private int errStat;//      0 成功
    private String errMsg;
    private String nextQueryId;//  下一页查询ID，为空时没有下一页
    /**
     * Null when the JSON has no obj, even with errStat 0.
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
        private String groupName;//     班组名称
        private String workerType;//    工种
        private String workerName;//    姓名
        /**
         * A missing gender reads as 0 too.
         */
        private int gender;//           0 男 1 女
        private String phone;//         联系方式
        private String bankCardNo;//    银行卡号
        private String idNo;//          身份证号
        /**
         * Spelled as the JSON key; keep the spelling.
         */
        private String origninalAddr;// 身份证地址
        private int wagePayWay;//       0 考勤 1 包工 2 计件
        /**
         * Only 1 is given a meaning; a missing status reads as 0.
         */
        private int status;//           1 在职

        public String getGroupName() {
            return groupName;
        }

        public String getWorkerType() {
            return workerType;
        }

        public String getWorkerName() {
            return workerName;
        }

        public int getGender() {
            return gender;
        }

        public String getPhone() {
            return phone;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public String getIdNo() {
            return idNo;
        }

        public String getOrigninalAddr() {
            return origninalAddr;
        }

        public int getWagePayWay() {
            return wagePayWay;
        }

        public int getStatus() {
            return status;
        }
    }
}
