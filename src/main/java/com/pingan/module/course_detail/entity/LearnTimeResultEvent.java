/*
 * Carries a class id and whether the server recorded the learning time. getClassId replaces a null
 * id with "" and stores it, so callers never receive null.
 */
package com.pingan.module.course_detail.entity;

/**
 * 学习时间结果事件
 */

public class LearnTimeResultEvent {
    private String classId;
    private boolean result;

    /**
     *
     * @param result 服务器是否记录成功
     */
    public LearnTimeResultEvent(String classId,boolean result) {
        this.classId = classId;
        this.result = result;
    }

    public String getClassId() {

        if(classId == null){
            classId = "";
        }

        return classId;
    }

    public boolean isResult() {
        return result;
    }
}
