/*
 * A mutable bean for one comment and its list of replies. The reply list starts empty and the page
 * counter starts at 1. The has-more state is stored as a "Y"/"N" string, and the hot and liked
 * states are stored as 0/1 ints. Callers read all three through boolean accessors.
 */
package com.pingan.module.course_detail.entity;

import java.util.ArrayList;
import java.util.List;

public class CommentItem {
	private String commentId;
	private int type;
	private String commentBy;
	private String commentBySex;
	private String commentByName;
	private String commentContent;
	private String commentFloor;
	private String commentVoteNumber;
	private long commentDate;
	private String commentUserImg;
	private int isHot;
	private int isMyLike;
	private String isHead;
	private String subCommentCount;
	private String hasMore;
	/**
	 * Starts as an empty, non-null list, but setSubCommArr stores whatever reference it is given,
	 * null included.
	 */
	private List<Respondents> subCommArr = new ArrayList<Respondents>();
	/**
	 * Starts at 1, so the first page of replies is page 1 rather than 0.
	 */
	private int curPage = 1;

    

	public String getIsHead() {
		return isHead;
	}

	public void setIsHead(String isHead) {
		this.isHead = isHead;
	}

	public String getSubCommentCount() {
		return subCommentCount;
	}

	public void setSubCommentCount(String subCommentCount) {
		this.subCommentCount = subCommentCount;
	}

	/**
	 * The flag starts null, so setHasMore must run before this is called. The comparison ignores
	 * case, so both "y" and "Y" read as true and anything else reads as false.
	 */
	public boolean isHasMore() {
		if(hasMore.equalsIgnoreCase("Y")){
			return true;
		}
		return false;
	}

	/**
	 * Takes a boxed Boolean that is unboxed by the ternary, so passing null throws; true is stored
	 * as "Y" and false as "N".
	 */
	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore?"Y":"N";
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public List<Respondents> getSubCommArr() {
		return subCommArr;
	}

	public void setSubCommArr(List<Respondents> subCommArr) {
		this.subCommArr = subCommArr;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public String getCommentBy() {
		return commentBy;
	}

	public void setCommentBy(String commentBy) {
		this.commentBy = commentBy;
	}
	public String getCommentBySex() {
		return commentBySex;
	}
	public void setCommentBySex(String sex) {
		this.commentBySex = sex;
	}

	public String getCommentByName() {
		return commentByName;
	}

	public void setCommentByName(String commentByName) {
		this.commentByName = commentByName;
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

	public String getCommentVoteNumber() {
		return commentVoteNumber;
	}

	public void setCommentVoteNumber(String commentVoteNumber) {
		this.commentVoteNumber = commentVoteNumber;
	}

	

	public long getCommentDate() {
		return commentDate;
	}

	public void setCommentDate(long commentDate) {
		this.commentDate = commentDate;
	}

	public String getCommentUserImg() {
		return commentUserImg;
	}

	public void setCommentUserImg(String commentUserImg) {
		this.commentUserImg = commentUserImg;
	}

	/**
	 * Delegates to Object identity, so two items with the same commentId are still unequal.
	 */
	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	/**
	 * Only the stored value 1 counts as hot; 0 or any other int reads as false.
	 */
	public boolean isHot() {
		return isHot == 1 ?true:false;
	}

	/**
	 * Stores the boolean as 1 or 0 so that isHot can read it back.
	 */
	public void setHot(boolean isHot) {
		this.isHot = isHot?1:0;
	}

	/**
	 * Only the stored value 1 counts as liked; setMyLike writes 1 or 0.
	 */
	public boolean isMyLike() {
		return isMyLike == 1 ?true:false;
	}

	public void setMyLike(boolean isMyLike) {
		this.isMyLike = isMyLike?1:0;
	}

}
