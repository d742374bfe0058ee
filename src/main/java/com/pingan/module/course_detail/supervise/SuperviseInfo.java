/*
 * Serializable value for one supervision session: course id, courseware id, whether detection has
 * already happened, and a type. The three-argument constructor uses TYPE_NORMAL. isSingle is true
 * only for TYPE_SINGLE, so every other value behaves as normal.
 */
package com.pingan.module.course_detail.supervise;

import java.io.Serializable;

public class SuperviseInfo implements Serializable{
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_SINGLE = 2;

	private String courseId;
	private String courseWareId;
	private boolean hasDetected;
	private int type;

	public SuperviseInfo(String courseId, String courseWareId, boolean hasDetected) {
		this(courseId, courseWareId, hasDetected, TYPE_NORMAL);
	}

	/**
	 * hasDetected is the only field that can change after construction.
	 */
	public void setHasDetected(boolean hasDetected) {
		this.hasDetected = hasDetected;
	}

	public SuperviseInfo(String courseId, String courseWareId, boolean hasDetected, int type) {
		this.courseId = courseId;
		this.courseWareId = courseWareId;
		this.hasDetected = hasDetected;
		this.type = type;
	}

	public boolean isSingle() {
		return type == TYPE_SINGLE;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getCourseWareId() {
		return courseWareId;
	}

	public boolean isHasDetected() {
		return hasDetected;
	}
}
