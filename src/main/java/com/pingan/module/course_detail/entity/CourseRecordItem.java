/*
 * ORMLite-mapped row of tbl_CourseRecordItem holding one playback record per course and courseware
 * pair, with keyId as its primary key. Flags are kept as strings: the FLOAT_SHOW and FLOAT_HIDE
 * codes for the float, and "1" or "0" for the store-course flag.
 */
package com.pingan.module.course_detail.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tbl_CourseRecordItem")
public class CourseRecordItem {
    /**
     * String codes written to floatState; CourseRecord writes FLOAT_SHOW on every save and
     * FLOAT_HIDE only when hiding the newest audio record.
     */
    public static final String FLOAT_SHOW = "0";
    public static final String FLOAT_HIDE = "1";

    /**
     * Primary key, so createOrUpdate decides between insert and update on this value alone.
     */
    @DatabaseField(id = true)
    private String keyId; // courseId + coursewareId
    @DatabaseField
    private String courseId; // 课程id
    @DatabaseField
    private String coursewareId; // 课件id
    @DatabaseField
    private String coursewaretype; // 课件类型：1图文 2图文+语音 3游戏 4视频 5单语音 6电子书
    @DatabaseField
    private long pos; // 上次播放到的位置
    @DatabaseField
    private String isStoreCourse; // 0：否 1：是
    @DatabaseField
    private long lastPlayTime; // 最后一次播放的时间，以毫秒为单位
    @DatabaseField
    private String floatState; // 浮层状态：FLOAT_SHOW 显示，FLOAT_HIDE 隐藏

    public String getFloatState() {
        return floatState;
    }

    public void setFloatState(String floatState) {
        this.floatState = floatState;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCoursewareId(String pCoursewareId) {
        this.coursewareId = pCoursewareId;
    }

    public String getCoursewaretype() {
        return coursewaretype;
    }

    public void setCoursewaretype(String type) {
        this.coursewaretype = type;
    }

    public long getPos() {
        return pos;
    }

    public void setPos(long pos) {
        this.pos = pos;
    }

    /**
     * Only the exact string "1" reads as true; a row where the flag was never set (null) reads as
     * false.
     */
    public boolean isStoreCourse() {
        return "1".equals(isStoreCourse);
    }

    /**
     * Stored as "1" or "0" so it matches the column encoding that isStoreCourse reads back.
     */
    public void setStoreCourse(boolean isStoreCourse) {
        if(isStoreCourse)
            this.isStoreCourse = "1";
        else
            this.isStoreCourse = "0";
    }

    public long getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }
}
