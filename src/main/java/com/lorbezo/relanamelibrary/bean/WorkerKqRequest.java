/*
 * Plain bean with a getter and setter for each of three string fields: a query id, a worker id and
 * a project id.
 */
package com.lorbezo.relanamelibrary.bean;

/**
 * 根据人员ID获取考勤记录列表（工人考勤）
 */
public class WorkerKqRequest {

    private String queryId;
    private String workerId;
    private String proId;

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }
}
