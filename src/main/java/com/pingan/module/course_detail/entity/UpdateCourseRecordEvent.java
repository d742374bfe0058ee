package com.pingan.module.course_detail.entity;

/**
 * 更新课件播放记录
 **/

public class UpdateCourseRecordEvent {
}
