/*
 * Request body for one page of projects, written to JSON with Gson, which by default leaves out a
 * null queryId.
 */
package com.lorbezo.relanamelibrary.bean;

/**
 * 项目列表请求
 */
public class ProjectListRequest {

    private String queryId;//      查询ID（初始时值可为null，查询时将根据nextQueryId赋值进行查询）

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }
}
