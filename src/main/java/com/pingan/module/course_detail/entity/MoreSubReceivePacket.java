/*
 * Holds one server response with a list of sub-comments as Respondents and an int hasMore value.
 * The accessors are named getSubCommArr/setSubCommArr even though the field is commentArr.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

import java.util.ArrayList;
import java.util.List;

public class MoreSubReceivePacket extends BaseReceivePacket {

	/** 子评论列表 **/
	private List<Respondents> commentArr = new ArrayList<Respondents>();
	private int hasMore;
	public List<Respondents> getSubCommArr() {
		return commentArr;
	}
	public void setSubCommArr(List<Respondents> subCommArr) {
		this.commentArr = subCommArr;
	}
	
	public int getHasMore() {
		return hasMore;
	}
	
	public void setHasMore(int hasMore) {
		this.hasMore = hasMore;
	}
}
