/*
 * Holds a touch point with the wall-clock time it was set, so two points give drawing speed as
 * distance over time gap, in pixels per millisecond.
 */
package com.pingan.module.course_detail.signature.utils;

/**
 * 带时间戳的触摸点，用于按书写速度计算笔画粗细
 */
public class TimedPoint {
	public float x;
	public float y;
	public long timestamp;

	public TimedPoint set(float x, float y) {
		this.x = x;
		this.y = y;
		// Stamped on every set call, so reusing an instance for a new point also refreshes its
		// time.
		this.timestamp = System.currentTimeMillis();
		return this;
	}

	/**
	 * 从start到本点的速度(像素/毫秒)，两点时间相同时按1毫秒计
	 */
	public float velocityFrom(TimedPoint start) {
		long diff = this.timestamp - start.timestamp;
		if (diff <= 0) {
			diff = 1;
		}
		return distanceTo(start) / diff;
	}

	public float distanceTo(TimedPoint point) {
		return (float) Math.sqrt(Math.pow(point.x - this.x, 2) + Math.pow(point.y - this.y, 2));
	}
}
