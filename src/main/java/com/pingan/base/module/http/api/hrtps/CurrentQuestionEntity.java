/*
 * Holds the exam state returned as data in RequestCurrentQuestion's response: answer, exam and
 * result ids, counters, a start time and the current question item. It is a plain Serializable
 * bean with a getter and a setter for each field.
 */
package com.pingan.base.module.http.api.hrtps;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field stops earlier serialized copies from loading. Serializing an instance works
 * only if resultAnswerItem is null or is itself Serializable.
 */
public class CurrentQuestionEntity implements Serializable {

    /**
     * The int fields default to 0, so a missing answerId, count or remainingTime looks the same as
     * a real 0.
     */
    private int answerId;

    private String examId;

    private int count;

    private int remainingTime;

    private String evaluateResultId;

    private String first;

    private ResultAnswerItemEntity resultAnswerItem;

    /**
     * Kept as a String, the same type the commit requests take for their startTime argument.
     */
    private String startTime;

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getEvaluateResultId() {
        return evaluateResultId;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setEvaluateResultId(String evaluateResultId) {
        this.evaluateResultId = evaluateResultId;
    }

    public ResultAnswerItemEntity getResultAnswerItem() {
        return resultAnswerItem;
    }

    public void setResultAnswerItem(ResultAnswerItemEntity resultAnswerItem) {
        this.resultAnswerItem = resultAnswerItem;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
