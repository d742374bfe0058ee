/*
 * Response telling whether a course is learned, with an id, a completion flag, a required-course
 * flag and a number. Both flags are ints, so callers compare them as numbers, while the number is
 * kept as a string.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

/**
 * 课程是否已学Packet
 */
public class LearnedReceivePacket extends BaseReceivePacket {
    private String id;
    /**
     * Defaults to 0 when the response never sets it.
     */
    private int isCompleted;
    private int isRequiredCourse;//空值为-1
    private String no;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public int getIsRequiredCourse() {
        return isRequiredCourse;
    }

    public void setIsRequiredCourse(int isRequiredCourse) {
        this.isRequiredCourse = isRequiredCourse;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

}
