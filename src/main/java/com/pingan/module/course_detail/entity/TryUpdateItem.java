/*
 * Carries only a course id, which defaults to an empty string.
 */
package com.pingan.module.course_detail.entity;

/**
 * 更新Try数据
 **/
public class TryUpdateItem {
    public String courseId = "";
}
