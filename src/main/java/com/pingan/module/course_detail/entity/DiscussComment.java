/*
 * Plain data holder for one discussion comment: author id, name, image and sex, content, floor,
 * date, vote count, and the current page of replies with its paging state. It has only getters and
 * setters and does no checking or conversion. The like, more-pages and sex values are raw ints,
 * and nothing here gives them a meaning. Floor and vote count are kept as strings rather than
 * numbers, so any arithmetic or sorting on them has to parse them first.
 */
package com.pingan.module.course_detail.entity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class DiscussComment {
	private String commentBy;
	private String commentByName;
	private String commentUserImg;
	private String commentId;
	private String commentContent;
	private String commentFloor;
	private String criticsByName;  // 回复评论的人的名称
	private long commentDate;
	private String commentVoteNumber;
	/**
	 * Starts as an empty list so it can be read or appended to before any set; setSubCommArr
	 * replaces the reference and can leave it null.
	 */
	private List<Respondents> subCommArr = new ArrayList<Respondents>();
	/**
	 * Defaults to 1 and changes only through setCurPage, which the caller uses to track the reply
	 * page it has loaded.
	 */
	private int curPage = 1;
	private int hasMore;
	private int isMyLike;
	private int commentBySex;

	public int getCommentBySex() {
		return commentBySex;
	}

	public void setCommentBySex(int commentBySex) {
		this.commentBySex = commentBySex;
	}

	public int getIsMyLike() {
		return isMyLike;
	}

	public void setIsMyLike(int isMyLike) {
		this.isMyLike = isMyLike;
	}

	public int getHasMore() {
		return hasMore;
	}

	public void setHasMore(int hasMore) {
		this.hasMore = hasMore;
	}

	public List<Respondents> getSubCommArr() {
		return subCommArr;
	}

	public void setSubCommArr(List<Respondents> subCommArr) {
		this.subCommArr = subCommArr;
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public String getCriticsByName() {
		return criticsByName;
	}

	public void setCriticsByName(String criticsByName) {
		this.criticsByName = criticsByName;
	}

	public String getCommentBy() {
		return commentBy;
	}
	public void setCommentBy(String commentBy) {
		this.commentBy = commentBy;
	}
	public String getCommentByName() {
		return commentByName;
	}
	public void setCommentByName(String commentByName) {
		this.commentByName = commentByName;
	}
	public String getCommentUserImg() {
		return commentUserImg;
	}
	public void setCommentUserImg(String commentUserImg) {
		this.commentUserImg = commentUserImg;
	}
	public String getCommentId() {
		return commentId;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public String getCommentFloor() {
		return commentFloor;
	}
	public void setCommentFloor(String commentFloor) {
		this.commentFloor = commentFloor;
	}
	public long getCommentDate() {
		return commentDate;
	}
	public void setCommentDate(long commentDate) {
		this.commentDate = commentDate;
	}
	public String getCommentVoteNumber() {
		return commentVoteNumber;
	}
	public void setCommentVoteNumber(String commentVoteNumber) {
		this.commentVoteNumber = commentVoteNumber;
	}
}
