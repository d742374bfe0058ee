/*
 * Request bean for project-scoped list calls, holding a project id and a paging cursor that the
 * activities serialize with Gson.
 */
package com.lorbezo.relanamelibrary.bean;

/**
 * 项目专户信息请求
 */
public class ProjectAccRequest {

    private String proId;//       项目ID编号
    private String queryId;//      查询ID（初始时值可为null，查询时将根据nextQueryId赋值进行查询）

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }
}
