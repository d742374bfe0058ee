/*
 * ORMLite entity for one row of the searchhistory table, holding a searched course name and the
 * time it was last searched. Every text column is non-null with a default of "0", and the database
 * generates the integer id on insert.
 */
package com.pingan.module.course_detail.other.search;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 
 * 搜索历史数据库对象
 * 
 */
@DatabaseTable(tableName = "searchhistory")
public class SearchHistoryItem {

    @DatabaseField(canBeNull = false, defaultValue = "0")
     private String SearchType;

    @DatabaseField(canBeNull = false, defaultValue = "0")
    private String courseId;

    @DatabaseField(canBeNull = false, defaultValue = "0")
    private String courseName;

    /**
     * Holds System.currentTimeMillis as decimal text, set by SearchItemDao; history is read back
     * sorted by this column in descending order.
     */
    @DatabaseField(canBeNull = false, defaultValue = "0")
    private String date;

    @DatabaseField(generatedId = true)
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getSearchType() {
        return SearchType;
    }

    public void setSearchType(String searchType) {
        SearchType = searchType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
