/*
 * Response for a courseware evaluation holding a grade and a score, both as strings. Parse the
 * score before any numeric use.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

/**
 * 课件评价Packet
 */
public class QueryEvaluationReceivePacket extends BaseReceivePacket {
    private String grade;
    private String score;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

}
