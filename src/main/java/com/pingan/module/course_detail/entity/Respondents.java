/*
 * Holds one sub-comment as received in MoreSubReceivePacket's list. Every field is a String that
 * stays null until it is set, and IDs, sex and date are kept as received, without parsing or
 * checking. Each field has a plain getter and setter with no conversion.
 */
package com.pingan.module.course_detail.entity;

/**
 * criticsBy holds the parent comment's ID and subcommentId holds this reply's own ID, so a reply
 * can be matched to its parent by comparing the two.
 */
public class Respondents {
	
	/** 评论ID **/
	private String criticsBy;
	/** 子评论ID **/
	private String subcommentId;
	/** 发表评论用户 Id **/
	private String subcommentBy;
	/** 发表评论用户名称. **/
	private String subcommentByName;
	/** 发表评论用户性别. **/
	private String subcommentBySex;
	/** 评论发表者头像**/
	private String subcommentUserImg;
	/** 评论内容 **/
	private String subcommentContent;
	/** 评论时间 **/
	private String subcommentDate;
	
	
	public String getCriticsBy() {
		return criticsBy;
	}
	public void setCriticsBy(String criticsBy) {
		this.criticsBy = criticsBy;
	}
	public String getSubcommentBy() {
		return subcommentBy;
	}
	public void setSubcommentBy(String subcommentBy) {
		this.subcommentBy = subcommentBy;
	}
	public String getSubcommentByName() {
		return subcommentByName;
	}
	public void setSubcommentByName(String subcommentByName) {
		this.subcommentByName = subcommentByName;
	}
	
	public String getSubcommentBySex() {
		return subcommentBySex;
	}
	
	public void setSubcommentBySex(String subcommentBySex) {
		this.subcommentBySex = subcommentBySex;
	}
	
	public String getSubcommentUserImg() {
		return subcommentUserImg;
	}
	
	public void setSubcommentUserImg(String subcommentUserImg) {
		this.subcommentUserImg = subcommentUserImg;
	}
	
	public String getSubcommentId() {
		return subcommentId;
	}
	public void setSubcommentId(String subcommentId) {
		this.subcommentId = subcommentId;
	}
	public String getSubcommentContent() {
		return subcommentContent;
	}
	public void setSubcommentContent(String subcommentContent) {
		this.subcommentContent = subcommentContent;
	}
	public String getSubcommentDate() {
		return subcommentDate;
	}
	public void setSubcommentDate(String subcommentDate) {
		this.subcommentDate = subcommentDate;
	}
}
