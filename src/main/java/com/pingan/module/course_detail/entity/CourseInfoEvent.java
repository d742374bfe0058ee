/*
 * Event carrying one int type, set in the constructor and read through getType.
 */
package com.pingan.module.course_detail.entity;

/**
 * 课程信息事件，type 2: 音频列表已清空或播放结束
 */
public class CourseInfoEvent {
    private int type;

    public CourseInfoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
