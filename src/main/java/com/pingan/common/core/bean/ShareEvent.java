/*
 * Carries one ShareEventType naming a share step or outcome. The no-arg constructor leaves the
 * type null, so getType can return null.
 */
package com.pingan.common.core.bean;

public class ShareEvent {
	public static enum ShareEventType {
		SHARE_ACTION,
		SHARED_FRIEND,
		SHARED_TIMELINE,
		SHARED_CARD,
		SHARED_FAIL,
		SHARED_SUCCESS,
		SHARED_CANCEL,
		SHARE_IM_CANCEL,
		SHARE_IM,//通过IM分享
		SHARE_ANSWER_CARD,
		SHARE_PUSH;
	}

	private ShareEventType mType;

	public ShareEvent() {
	}

	public ShareEvent(ShareEventType type) {
		this.mType = type;
	}

	public ShareEventType getType() {
		return mType;
	}
}
