package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

import java.util.ArrayList;
import java.util.List;

/**
 * Received packet that adds a list of DiscussComment entries to BaseReceivePacket; the list starts
 * empty and setCommentsArr replaces it as a whole.
 */
public class DiscussCommentListReceivePacket extends BaseReceivePacket {
	private final static String TAG = DiscussCommentListReceivePacket.class.getName();

	private List<DiscussComment> commentsArr = new ArrayList<DiscussComment>();

	public List<DiscussComment> getCommentsArr() {
		return commentsArr;
	}

	public void setCommentsArr(List<DiscussComment> commentsArr) {
		this.commentsArr = commentsArr;
	}

}
