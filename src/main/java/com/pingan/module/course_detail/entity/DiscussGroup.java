package com.pingan.module.course_detail.entity;

/**
 * 讨论所属小组
 */
public class DiscussGroup {
}
