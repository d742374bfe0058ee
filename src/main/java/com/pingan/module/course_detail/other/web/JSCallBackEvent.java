/*
 * Carries an event type together with a JavaScript callback name; both are set only through the
 * constructor and are read by JSInterfaceHelper.handleJSCallback.
 */
package com.pingan.module.course_detail.other.web;

public class JSCallBackEvent {
	public enum JSEventType {
		/**直播间课程目录*/
		COURSE_INFO
	}
	private JSEventType mType;
	private String mJSCallback;

	public JSCallBackEvent() {
	}

	public JSCallBackEvent(JSEventType type, String callback) {
		this.mType = type;
		this.mJSCallback = callback;
	}

	public JSEventType getJSEventType() {
		return mType;
	}

	public String getJSCallback() {
		return mJSCallback;
	}
}
