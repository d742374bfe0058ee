/*
 * One page of workers' attendance pay, one row per worker with contact, group, days, pay and
 * employer, paged by nextQueryId.
 */
package com.lorbezo.relanamelibrary.bean;

import java.util.List;

/**
 * 工人考勤列表返回
 */
public class WorkerKqResponse {

    /**
     * A missing errStat also reads as 0.
     */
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
        private String workerName;//    姓名
        private String phone;//         联系方式
        private String groupName;//     班组名称
        private String workerType;//    工种
        /**
         * Text as sent; null rather than 0 when missing.
         */
        private String kqAmount;//      考勤工资（元）
        /**
         * A missing count reads as 0.
         */
        private int workDays;//         考勤天数
        /**
         * Same codes as the wagePayWay of GroupWorkerListResponse; a missing value reads as 0.
         */
        private int wagePayWay;//       0 考勤 1 包工 2 计件
        private String idNo;//          身份证号
        private String lwOrgName;//     劳务公司

        public String getWorkerName() {
            return workerName;
        }

        public String getPhone() {
            return phone;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getWorkerType() {
            return workerType;
        }

        public String getKqAmount() {
            return kqAmount;
        }

        public int getWorkDays() {
            return workDays;
        }

        public int getWagePayWay() {
            return wagePayWay;
        }

        public String getIdNo() {
            return idNo;
        }

        public String getLwOrgName() {
            return lwOrgName;
        }
    }
}
