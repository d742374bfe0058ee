/*
 * Holds a response after feedback is published: whether it was a first-time submission (0 or 1)
 * and the gold amount that was added.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

public class PublishCommentReceivePacket extends BaseReceivePacket {

	/**意见和建议反馈是否金币  0否 1是**/
	private int isFirstTime;
	
	/**意见和建议反馈后加的金币数**/
	private int goldNum;
	
	public int getIsFirstTime() {
		return isFirstTime;
	}
	public void setIsFirstTime(int isFirstTime) {
		this.isFirstTime = isFirstTime;
	}
	public int getGoldNum() {
		return goldNum;
	}
	public void setGoldNum(int goldNum) {
		this.goldNum = goldNum;
	}
	

	
}
