/*
 * An ORMLite row in tbl_CourseHtmlRecordItem holding one saved position. The recordId key is set
 * through setId and is the primary key, and the courseware id, position and course id are stored
 * as string columns.
 */
package com.pingan.module.course_detail.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tbl_CourseHtmlRecordItem")
public class CourseHtmlRecordItem {

    /**
     * As the id column, recordId is what createOrUpdate matches on, and queryForEq addresses it by
     * the column name "recordId".
     */
    @DatabaseField(id = true)
    private String recordId;
    @DatabaseField
    private String coursewareId;

    @DatabaseField
    private String pos;

    @DatabaseField
    private String courseId;


    public void setId(String id) {
        recordId = id;
    }
    public String getId() {
        return recordId;
    }

    public String getCoursewareId() {
        return coursewareId;
    }
    public String getCourseId() {
        return courseId;
    }
    public void setCourseId(String courseId){
        this.courseId = courseId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }
    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
}
