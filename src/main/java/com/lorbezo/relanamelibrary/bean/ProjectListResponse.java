/*
 * One page of projects, paged by nextQueryId; each ObjBean row carries a project's identity, the
 * organisations involved, cost, dates, state and headcounts. Money and dates stay text as sent,
 * while codes and counts are ints that read as 0 when missing.
 */
package com.lorbezo.relanamelibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目列表返回
 */
public class ProjectListResponse {

    private int errStat;//      0 成功
    private String errMsg;
    /**
     * Pass it to ProjectListRequest.setQueryId to ask for the next page.
     */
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

    /**
     * Passed whole to PojectInfoActivity as the "obj" extra, hence Serializable.
     */
    public static class ObjBean implements Serializable {
        /**
         * Every field is a String or an int, which keeps ObjBean serializable for the Intent
         * extra; a field of a type that is not Serializable would make passing it fail.
         */
        private String proId;//         项目ID编号
        private String proName;//       项目名称
        private String tmlName;//       项目简称
        private String inputTime;//     录入时间
        private String address;//       项目地址
        private String jsOrgName;//     建设单位
        private String jlOrgName;//     监理单位
        private String sjOrgName;//     设计单位
        private String kcOrgName;//     勘察单位
        private String jceOrgName;//    检测单位
        /**
         * Text; null rather than 0 when missing.
         */
        private String buildingPrice;// 工程造价（元）
        /**
         * Dates stay as the server wrote them; nothing here parses them.
         */
        private String startTime;//     开工日期
        private String endTime;//       竣工日期
        /**
         * A missing status reads as 0, the under-construction code.
         */
        private int buildingStatus;//   0 在建 1 完工 2 竣工 3 停工
        private int groupNum;//         班组数
        private int workerNum;//        工人数

        public String getProId() {
            return proId;
        }

        public String getProName() {
            return proName;
        }

        public String getTmlName() {
            return tmlName;
        }

        public String getInputTime() {
            return inputTime;
        }

        public String getAddress() {
            return address;
        }

        public String getJsOrgName() {
            return jsOrgName;
        }

        public String getJlOrgName() {
            return jlOrgName;
        }

        public String getSjOrgName() {
            return sjOrgName;
        }

        public String getKcOrgName() {
            return kcOrgName;
        }

        public String getJceOrgName() {
            return jceOrgName;
        }

        public String getBuildingPrice() {
            return buildingPrice;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getBuildingStatus() {
            return buildingStatus;
        }

        public int getGroupNum() {
            return groupNum;
        }

        public int getWorkerNum() {
            return workerNum;
        }
    }
}
