/*
 * Pairs a class item with a courseware id; both start null.
 */
package com.pingan.module.course_detail.entity;

public class UpdatePosItem {
    public ClassItem classItem = null;
    public String coursewareId = null;
}
