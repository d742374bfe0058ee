/*
 * One page of per-day attendance counts for a project, paged by nextQueryId like the other list
 * answers.
 */
package com.lorbezo.relanamelibrary.bean;

import java.util.List;

/**
 * 项目考勤列表返回
 */
public class ProjectKqResponse {

    private int errStat;//      0 成功
    private String errMsg;
    private String nextQueryId;//  下一页查询ID，为空时没有下一页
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
        /**
         * A missing count reads as 0.
         */
        private int kqWorkerNum;//  考勤人数
        /**
         * The date stays text as sent; nothing here parses it.
         */
        private String kqTime;//    考勤日期

        public int getKqWorkerNum() {
            return kqWorkerNum;
        }

        public String getKqTime() {
            return kqTime;
        }
    }
}
