/*
 * Data holder for one exam tied to a course: id, name, paper number, attempt id and a completion
 * flag. The flag's field is named isCompleted, while its accessors are isCompleted and
 * setCompleted.
 */
package com.pingan.module.course_detail.entity;

/**
 * 课程关联的考试(resources)，已完成的进入考试结果，否则进入考试详情
 */
public class CourseExamItem {
    private String id;
    private String name;
    private String paperNo;
    private String attemptId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaperNo() {
        return paperNo;
    }

    public void setPaperNo(String paperNo) {
        this.paperNo = paperNo;
    }

    public String getAttemptId() {
        return attemptId;
    }

    public void setAttemptId(String attemptId) {
        this.attemptId = attemptId;
    }

    /**
     * JSON key "isCompleted".
     */
    private boolean isCompleted;

    public boolean isCompleted() {
        return isCompleted;
    }

    /**
     * The flag defaults to false, so an exam whose data never sets it counts as not completed.
     */
    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

}
