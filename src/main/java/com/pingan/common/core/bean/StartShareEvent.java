/*
 * Carries a share-target code as a plain string, next to the START_SHARE_* constants. setType
 * accepts any string, and the no-arg constructor leaves the code null.
 */
package com.pingan.common.core.bean;

public class StartShareEvent {
	public static final String START_SHARE_WEIXIN_FRIEND = "0";

	public static final String START_SHARE_WEIXIN_TIMELINE = "1";
	
public static final String START_SHARE_ZHINIAO_IM = "2";
	
	private String mType;
	
	public StartShareEvent() {
	}
	
	public StartShareEvent(String type) {
		this.mType = type;
	}
	
	public void setType(String type) {
		this.mType = type;
	}
	
	public String getType() {
		return mType;
	}
}
