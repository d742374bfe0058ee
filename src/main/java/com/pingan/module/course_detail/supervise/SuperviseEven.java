/*
 * Carries a resume or pause state plus a force flag; a state other than RESUME or PAUSE makes both
 * isResume and isPause return false.
 */
package com.pingan.module.course_detail.supervise;

public class SuperviseEven {
	public static final int RESUME = 0;
	public static final int PAUSE = 1;

	private int state = PAUSE;
	private boolean isForce;

	public SuperviseEven(int state) {
		this.state = state;
	}

	public boolean isResume() {
		return state == RESUME;
	}

	public boolean isForce() {
		return isForce;
	}

	public void setForce(boolean force) {
		isForce = force;
	}

	public boolean isPause() {
		return state == PAUSE;
	}
}
