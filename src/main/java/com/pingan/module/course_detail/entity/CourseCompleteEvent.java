/*
 * Event with an action string and an id, both set in the constructor. It has no setters, so both
 * stay fixed for every subscriber that receives the event.
 */
package com.pingan.module.course_detail.entity;

/**
 * 课程状态更新事件
 * action: "updatecommentcnt" 评论数变化, "updatelearnstatus" 课件学习状态变化(id为课件id)
 */
public class CourseCompleteEvent {
    private String action;
    private String id;

    public CourseCompleteEvent(String action, String id) {
        this.action = action;
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public String getId() {
        return id;
    }
}
