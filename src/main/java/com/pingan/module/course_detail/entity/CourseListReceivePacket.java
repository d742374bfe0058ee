/*
 * Response for a course list, holding the courses, a sort type and a total count as separate
 * fields; the total is not computed from the list. The list starts empty, so getCourseArr is
 * non-null unless setCourseArr was given null.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表Packet
 */
public class CourseListReceivePacket extends BaseReceivePacket {
    private List<CourseItem> courseArr = new ArrayList<>();
    private int ordType;//排序类型
    private int courseNum;//课程总数

    public List<CourseItem> getCourseArr() {
        return courseArr;
    }

    public void setCourseArr(List<CourseItem> courseArr) {
        this.courseArr = courseArr;
    }

    public int getOrdType() {
        return ordType;
    }

    public void setOrdType(int ordType) {
        this.ordType = ordType;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

}
