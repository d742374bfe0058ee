/*
 * Holds the course-detail data returned for one course: its identity, media, pricing, permissions,
 * supervision settings and several lists such as adverts, tags, course files and learn rules. Most
 * members are plain getter and setter pairs over private or public fields. A few accessors turn
 * stored strings into booleans or ints, or give a default: isOpenSupervise, hasSupervise, isShare,
 * getSuperviseLevel and getIsFreeExp. Callers fill the packet through the setters or public
 * fields, then read it through the getters, so the two sides share the same field storage.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.base.util.NumberUtil;
import com.pingan.common.core.bean.BaseReceivePacket;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field starts at its Java default (null, 0 or false), except isShare, which starts as "1",
 * and the four lists, which start as empty ArrayLists.
 */
public class CourseInfoReceivePacket extends BaseReceivePacket {
	private CourseItem courseItem;
	/**
	 * The field name is capitalised, unlike its accessors getCourseId and setCourseId, so code
	 * that looks up fields by name must use this exact spelling.
	 */
	private String CourseId;
	private String imgUrl;
	private int isLike;//是否赞  1-赞 0-未赞
	private int isfav;//是否收藏 1-收藏 0-未收藏
	private String courseName;
	private String introduction;
	private int totalComments;
	private String canDownload;// 是否可以下载 1-可以下载 0-不能下载
	private String canComment;// 是否可以评论 1-可以评论 0-不能评论
	private String canRate;// 是否可以评分 1-可以评分 0-不能评分
	private String rateTag;
	private String leftImgUrl;
	/**
	 * These public fields also have accessors; a direct write and a setter call change the same
	 * value.
	 */
	public String isCompleted;//是否完成 1-完成 0-未完成
	public String isRated ;//是否已评分 1-已评 0-未评
	public String averageScore;
	/**
	 * Starts as an empty list so a caller can iterate over it before any setter runs; setAdvertArr
	 * can still replace it with null.
	 */
	public List<Advert> advertArr=new ArrayList<>();
	public double rating;// 评分

	
	private List<String> keyArr=new ArrayList<>();// 标签
	private String expirationDate;// 到期日期
	private String isRequiredCourse;// 是否必修课程1=必修0=选修
	private String isPaid;// 是否付费
	private String goldCount;//悬赏金
	private int courseNum;// 课程数
	private List<ClassItem> courseFileArr=new ArrayList<>();// 课件列表
	public String courseSize;// 课程大小
	public String companyName;// 公司名
	public String developPerson;// 开发人
	public String devolopPersonName;
	public String author;// 作者
	private String learnable;// 可学习时间
	private String voteNumber;// 投票结果
	private List<LearnRules> learnRules=new ArrayList<>();//倍速播放的配置
	/**
	 * Defaults to "1", so isShare() returns true until a setter stores some other value.
	 */
	private String isShare="1";
	private String state;
	private int originalPrice;//价格
	private int presentPrice;//优惠价格
	/**
	 * This is a boxed Long, so it stays null until set, and getReTime returns that null unchanged.
	 */
	private Long reTime;
	private String isFreeExp;//免费体验
	private String courseIntroduce;
	private int isShop;//是否是实物课程
	private int isPublic;//是否公司可视
	private int coursewareType;//课程类型
	private String supplier;
	private String supplierId;
	private String supplierImg;
	private int isSign;
	private int isOpenSign;//是否开启拍照签到 0：关闭；1：开启； -1：不开启签到
	/**
	 * This stored string has no string getter; it is read only through isOpenSupervise(), which
	 * turns it into a boolean.
	 */
	private String isOpenSupervise;//0=关闭；1=开启； 
	private String superviseStatus;//0不需要督导   1需要督导
	/**
	 * Stored as text but returned as an int by getSuperviseLevel.
	 */
	private String superviseLevel;
	private int superviseCount;
	private String bowseNumber;
	private String sourceType;
	
	private String imgTextIntroduceUrl;  // 图文混排课程的介绍图片的真实地址
	private int courseLearnRuleType;//0-支持倍速 1-不支持倍速 2-支持快进
	/**
	 * The isOpenDouble()/setOpenDouble pair follows the boolean "is" naming, so the property name
	 * that tools derive from these accessors is openDouble, not isOpenDouble.
	 */
	private boolean isOpenDouble;//是否开启倍速播放
	
	
	public String getRateTag() {
		return rateTag;
	}
	public void setRateTag(String rateTag) {
		this.rateTag = rateTag;
	}
	public List<LearnRules> getLearnRules() {
		return learnRules;
	}
	public void setLearnRules(List<LearnRules> learnRules) {
		this.learnRules = learnRules;
	}
	public boolean isOpenDouble() {
		return isOpenDouble;
	}
	
	public void setOpenDouble(boolean isOpenDouble) {
		this.isOpenDouble = isOpenDouble;
	}
	public int getCourseLearnRuleType() {
		return courseLearnRuleType;
	}
	public void setCourseLearnRuleType(int courseLearnRuleType) {
		this.courseLearnRuleType = courseLearnRuleType;
	}
	
	/**
	 * This setter and setSuperviseStatus have no matching string getters; the values come back
	 * only as booleans through isOpenSupervise() and hasSupervise().
	 */
	public void setIsOpenSupervise(String isOpenSupervise) {
		this.isOpenSupervise = isOpenSupervise;
	}
	public void setSuperviseStatus(String superviseStatus) {
		this.superviseStatus = superviseStatus;
	}
	public int getIsOpenSign() {
		return isOpenSign;
	}
	public void setIsOpenSign(int isOpenSign) {
		this.isOpenSign = isOpenSign;
	}
	public int getIsSign() {
		return isSign;
	}
	public void setIsSign(int isSign) {
		this.isSign = isSign;
	}
	/**
	 * Parses the stored string with NumberUtil.toInt and compares it with 1; for example "1" gives
	 * true and "0" gives false.
	 */
	public boolean isOpenSupervise() {
		return NumberUtil.toInt(isOpenSupervise)==1;
	}
	/**
	 * Works like isOpenSupervise but reads superviseStatus, so "1" gives true and "0" gives false.
	 */
	public boolean hasSupervise() {
		return NumberUtil.toInt(superviseStatus)==1;
	}
	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}
	public String getSupplier() {
		return supplier;
	}
	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}
	public String getSupplierId() {
		return supplierId;
	}
	public void setSupplierImg(String supplierImg) {
		this.supplierImg = supplierImg;
	}
	public String getSupplierImg() {
		return supplierImg;
	}
	public int getCoursewareType() {
		return coursewareType;
	}
	public void setCoursewareType(int coursewareType) {
		this.coursewareType = coursewareType;
	}
	public int getIsShop() {
		return isShop;
	}
	public void setIsShop(int isShop) {
		this.isShop = isShop;
	}
	public String getCourseIntroduce() {
		return courseIntroduce;
	}
	public void setCourseIntroduce(String courseIntroduce) {
		this.courseIntroduce = courseIntroduce;
	}
	public String getIsFreeExp() {
		// Returns "0" in place of null, so a packet that never received this value reads as "0";
		// any value that was set, for example "1", comes back unchanged.
		return isFreeExp==null?"0":isFreeExp;
	}
	public void setIsFreeExp(String isFreeExp) {
		this.isFreeExp = isFreeExp;
	}
	
	/**
	 * Can return null, so a caller that unboxes the result into a long must check for null first.
	 */
	public Long getReTime() {
		return reTime;
	}
	public void setReTime(Long reTime) {
		this.reTime = reTime;
	}
	public int getOriginalPrice() {
		return originalPrice;
	}
	public void setOriginalPrice(int originalPrice) {
		this.originalPrice = originalPrice;
	}
	public int getPresentPrice() {
		return presentPrice;
	}
	public void setPresentPrice(int presentPrice) {
		this.presentPrice = presentPrice;
	}
	public String getIsShare() {
		return isShare;
	}
	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public CourseItem getCourseItem() {
		return courseItem;
	}
	public void setCourseItem(CourseItem courseItem) {
		this.courseItem = courseItem;
	}
	public String getIsCompleted() {
		return isCompleted;
	}
	public void setIsCompleted(String isCompleted) {
		this.isCompleted = isCompleted;
	}
	public String getIsRated() {
		return isRated;
	}
	public void setIsRated(String isRated) {
		this.isRated = isRated;
	}
	public double getRating() {
		return rating;
	}
	public void setRating(double rating) {
		this.rating = rating;
	}
	public String getCourseSize() {
		return courseSize;
	}
	public void setCourseSize(String courseSize) {
		this.courseSize = courseSize;
	}
	public String getAverageScore() {
		return averageScore;
	}
	public void setAverageScore(String averageScore) {
		this.averageScore = averageScore;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds to or removes from it
	 * changes this packet.
	 */
	public List<Advert> getAdvertArr() {
		return advertArr;
	}
	public String getSourceType() {
		return sourceType;
	}
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
	/**
	 * Stores the given reference as it is; passing null replaces the initial empty list with null.
	 */
	public void setAdvertArr(List<Advert> advertArr) {
		this.advertArr = advertArr;
	}
	public String getCanDownload() {
		return canDownload;
	}
	public String getCanComment() {
		return canComment;
	}
	public void setCanComment(String canComment) {
		this.canComment = canComment;
	}
	public String getCanRate() {
		return canRate;
	}
	public void setCanRate(String canRate) {
		this.canRate = canRate;
	}
	public void setCanDownload(String canDownload) {
		this.canDownload = canDownload;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getDevelopPerson() {
		return developPerson;
	}
	public void setDevelopPerson(String developPerson) {
		this.developPerson = developPerson;
	}
	public String getDevolopPersonName() {
		return devolopPersonName;
	}
	public void setDevolopPersonName(String devolopPersonName) {
		this.devolopPersonName = devolopPersonName;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getIsPaid() {
		return isPaid;
	}
	public void setIsPaid(String isPaid) {
		this.isPaid = isPaid;
	}
	public String getGoldCount() {
		return goldCount;
	}
	public void setGoldCount(String goldCount) {
		this.goldCount = goldCount;
	}
	public String getCourseId() {
		return CourseId;
	}
	/**
	 * The parameter name differs only in case from the field, so the assignment needs no "this."
	 * qualifier and still writes the field.
	 */
	public void setCourseId(String courseId) {
		CourseId = courseId;
	}
	public int getIsLike() {
		return isLike;
	}
	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}
	public int getIsfav() {
		return isfav;
	}
	public void setIsfav(int isfav) {
		this.isfav = isfav;
	}
	
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public int getTotalComments() {
		return totalComments;
	}
	public void setTotalComments(int totalComments) {
		this.totalComments = totalComments;
	}
	public String getLeftImgUrl() {
		return leftImgUrl;
	}
	public void setLeftImgUrl(String leftImgUrl) {
		this.leftImgUrl = leftImgUrl;
	}
	/**
	 * Like the other list getters, this hands out the live list, so changes made through it are
	 * seen by every later reader of this packet.
	 */
	public List<String> getKeyArr() {
		return keyArr;
	}
	public void setKeyArr(List<String> keyArr) {
		this.keyArr = keyArr;
	}
	public String getExpirationDate() {
		return expirationDate;
	}
	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}
	public String getIsRequiredCourse() {
		return isRequiredCourse;
	}
	public void setIsRequiredCourse(String isRequiredCourse) {
		this.isRequiredCourse = isRequiredCourse;
	}
	public int getCourseNum() {
		return courseNum;
	}
	public void setCourseNum(int courseNum) {
		this.courseNum = courseNum;
	}
	/**
	 * Returns the live course file list; the same sharing applies to getLearnRules for the learn
	 * rules list.
	 */
	public List<ClassItem> getCourseFileArr() {
		return courseFileArr;
	}
	public void setCourseFileArr(List<ClassItem> courseFileArr) {
		this.courseFileArr = courseFileArr;
	}
	public String getLearnable() {
		return learnable;
	}
	public void setLearnable(String learnable) {
		this.learnable = learnable;
	}
	public String getVoteNumber() {
		return voteNumber;
	}
	public void setVoteNumber(String voteNumber) {
		this.voteNumber = voteNumber;
	}
	/**
	 * Writes the same isShare field as setIsShare, so either setter changes what isShare() and
	 * getIsShare() return.
	 */
	public void setShare(String isShare) {
		this.isShare = isShare;
	}
	/**
	 * Uses "1".equals, so a null field gives false without throwing; only the exact text "1" gives
	 * true, so " 1" or "01" gives false.
	 */
	public boolean isShare(){
		return "1".equals(isShare);
	}
	public int getIsPublic() {
		return isPublic;
	}
	public void setIsPublic(int isPublic) {
		this.isPublic = isPublic;
	}
	public String getBowseNumber() {
		return bowseNumber;
	}
	public void setBowseNumber(String bowseNumber) {
		this.bowseNumber = bowseNumber;
	}
	public String getImgTextIntroduceUrl() {
		return imgTextIntroduceUrl;
	}
	public void setImgTextIntroduceUrl(String imgTextIntroduceUrl) {
		this.imgTextIntroduceUrl = imgTextIntroduceUrl;
	}
	/**
	 * Converts the stored string through NumberUtil.toInt on each call, so the caller always gets
	 * an int while the field itself stays text.
	 */
	public int getSuperviseLevel() {
		return NumberUtil.toInt(superviseLevel);
	}
	
	public void setSuperviseLevel(String superviseLevel) {
		this.superviseLevel = superviseLevel;
	}
	public int getSuperviseCount() {
		return superviseCount;
	}
	public void setSuperviseCount(int superviseCount) {
		this.superviseCount = superviseCount;
	}
	
	/**
	 * Builds a one-line text of the packet, listing each field as name=value and putting single
	 * quotes around string values.
	 */
	@Override
	public String toString() {
		// The text covers the fields from courseItem through isPublic; fields not named here, such
		// as coursewareType, the supplier fields, the supervision fields and imgTextIntroduceUrl,
		// do not appear in the output, so a new field shows up here only if it is added to this
		// chain.
		return "CourseInfoReceivePacket{" +
				"courseItem=" + courseItem +
				", CourseId='" + CourseId + '\'' +
				", imgUrl='" + imgUrl + '\'' +
				", isLike=" + isLike +
				", isfav=" + isfav +
				", courseName='" + courseName + '\'' +
				", introduction='" + introduction + '\'' +
				", totalComments=" + totalComments +
				", canDownload='" + canDownload + '\'' +
				", canComment='" + canComment + '\'' +
				", canRate='" + canRate + '\'' +
				", rateTag='" + rateTag + '\'' +
				", leftImgUrl='" + leftImgUrl + '\'' +
				", isCompleted='" + isCompleted + '\'' +
				", isRated='" + isRated + '\'' +
				", averageScore='" + averageScore + '\'' +
				", advertArr=" + advertArr +
				", rating=" + rating +
				", keyArr=" + keyArr +
				", expirationDate='" + expirationDate + '\'' +
				", isRequiredCourse='" + isRequiredCourse + '\'' +
				", isPaid='" + isPaid + '\'' +
				", goldCount='" + goldCount + '\'' +
				", courseNum=" + courseNum +
				", courseFileArr=" + courseFileArr +
				", courseSize='" + courseSize + '\'' +
				", companyName='" + companyName + '\'' +
				", developPerson='" + developPerson + '\'' +
				", devolopPersonName='" + devolopPersonName + '\'' +
				", author='" + author + '\'' +
				", learnable='" + learnable + '\'' +
				", voteNumber='" + voteNumber + '\'' +
				", learnRules=" + learnRules +
				", isShare='" + isShare + '\'' +
				", state='" + state + '\'' +
				", originalPrice=" + originalPrice +
				", presentPrice=" + presentPrice +
				", reTime=" + reTime +
				", isFreeExp='" + isFreeExp + '\'' +
				", courseIntroduce='" + courseIntroduce + '\'' +
				", isShop=" + isShop +
				", isPublic=" + isPublic +
				'}';
	}
}
