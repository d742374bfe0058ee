/*
 * Holds the four points of a cubic Bezier segment and estimates its arc length. It samples the
 * curve at eleven evenly spaced parameter values and adds up the straight chords between them. set
 * must be called before length, which reads the x and y of all four points.
 */
package com.pingan.module.course_detail.signature.utils;

public class Bezier {
	public TimedPoint startPoint;
	public TimedPoint control1;
	public TimedPoint control2;
	public TimedPoint endPoint;

	public Bezier set(TimedPoint startPoint, TimedPoint control1, TimedPoint control2, TimedPoint endPoint) {
		this.startPoint = startPoint;
		this.control1 = control1;
		this.control2 = control2;
		this.endPoint = endPoint;
		return this;
	}

	public float length() {
		int resolution = 10;

		float length = 0;
		double lastX = 0;
		double lastY = 0;

		// With resolution 10, t runs 0, 0.1, … 1.0, which gives ten chords; the pass at i = 0 only
		// seeds lastX and lastY.
		for (int i = 0; i <= resolution; i++) {
			float t = (float) i / resolution;
			double x = point(t, this.startPoint.x, this.control1.x, this.control2.x, this.endPoint.x);
			double y = point(t, this.startPoint.y, this.control1.y, this.control2.y, this.endPoint.y);
			if (i > 0) {
				double xDiff = x - lastX;
				double yDiff = y - lastY;

				length += Math.sqrt(xDiff * xDiff + yDiff * yDiff);
			}
			lastX = x;
			lastY = y;
		}
		return length;
	}

	public double point(float t, float start, float c1, float c2, float end) {
		// Bernstein form of the cubic: t = 0 gives start and t = 1 gives end, while t = 0.5
		// weights the four values 1/8, 3/8, 3/8, 1/8.
		return (start * (1.0 - t) * (1.0 - t) * (1.0 - t))
				+ (3.0 * c1 * (1.0 - t) * (1.0 - t) * t)
				+ (3.0 * c2 * (1.0 - t) * t * t)
				+ (end * t * t * t);
	}
}
