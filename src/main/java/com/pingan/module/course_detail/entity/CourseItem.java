/*
 * Holds one course's data, both as an ORMLite row of the CourseInfo table and as the in-memory
 * object that screens read. Only fields marked @DatabaseField are stored, so values such as price,
 * supplier, learnRules and courseWareList exist only on the object and are lost when a row is
 * reloaded. Most members are plain accessors, but several getters derive their results: purchase
 * flags from state, download permission from canDownload plus the courseware list and
 * coursewareType, a clamped courseware lookup, a course kind from isStoreCourse and isPublic, and
 * fallback text for null strings. expirationTimestamp is filled only when
 * transformExpirationTimestamp is called after expirationDate is set.
 */
package com.pingan.module.course_detail.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pingan.base.util.CollectionUtil;
import com.pingan.base.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@DatabaseTable(tableName = "CourseInfo")
public class CourseItem extends BaseSearchItemBean {

    /**
     * 以下是课程筛选规则
     */
    public static final int CourseLearnRuleType_ALL = 1;
    public static final int CourseLearnRuleType_ONE = 2;

	/**
	 * 课程列表分类
	 */
	public static final String TYPE_COURSE_LIST_SEARCH = "Search";
	public static final String TYPE_COURSE_LIST_FAV = "fav";
	public static final String TYPE_COURSE_LIST_LATEST = "latest";	
	public static final String TYPE_COURSE_LIST_HOT = "hot";
	public static final String TYPE_COURSE_LIST_CLASSFY = "Classfy";

	/**
	 * ORMLite fills this primary key on insert, so an object that has not been saved holds 0.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	
	@DatabaseField
	private String leftImgUrl;
	
	
	/**
	 * The column is declared non-null, and the empty-string initializer lets a new object be
	 * inserted even if setCourseId is never called; passing null to setCourseId removes that
	 * guarantee.
	 */
	@DatabaseField(canBeNull = false, defaultValue = "")
	String courseId = "";
	/**
	 * A new object starts with "none" while the column default is the empty string, so the two can
	 * differ. getLargeCourseImg reads this field, while getCourseImg reads s_imageUrl instead.
	 */
	@DatabaseField(defaultValue = "")
	String courseImg = "none";
	@DatabaseField(defaultValue = "")
	String s_imageUrl;
	@DatabaseField(defaultValue = "")
	String s_Description;
	@DatabaseField(defaultValue = "")
	String courseName = "";
	@DatabaseField(defaultValue = "")
	String courseLab = "";
	/**
	 * 该时间是删除时间
	 */
	@DatabaseField(defaultValue = "0")
	long deadline;
	/**
	 * 是否学完
	 */
	@DatabaseField
	int isCompleted;

	/**
	 * 有效期
	 */
	@DatabaseField(canBeNull = false, defaultValue = "0")
	String expirationDate = "";

	/**
	 * 课程价格
	 */
	String price = "";

	/**
	 * Falls back to "0" when averageScore is null or empty, so callers always get text they can
	 * show or parse. For example, null gives "0" and "4.5" is returned unchanged.
	 */
	public String getAverageScore() {
		if (TextUtils.isEmpty(averageScore)) {
			return "0";
		}

		return averageScore;
	}

	public void setAverageScore(String averageScore) {
		this.averageScore = averageScore;
	}

	@DatabaseField
	private String averageScore;

	/**
	 * 所属开课商
	 */
	private String supplier;

	/**
	 * 所属开课商id
	 */
	private String supplierId;

	/**
	 * 所属开课商logo
	 */
	private String supplierImg;

	/**
	 * 是否已经分享了课程
	 */
	private String isShare;
	/**
	 * getCourseKind reads this field, and only the value 1 counts there; a new object or a row
	 * without the value holds 0.
	 */
	@DatabaseField(defaultValue = "0")
	private int isPublic;


	@DatabaseField
	String bowseNumber;

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	private int isShop;

	private String isFreeExp;

	/**
	 * 课程简介
	 */
	private String courseIntroduce;
	
	/**
	 * 展示绑定在课程上的图文介绍
	 */
	private String imgTextIntroduceUrl;

	/**
	 * 是否是私有课程
	 */
	private boolean isStoreCourse;

	/**
	 * 督学等级
	 */
	private int superviseLevel;
	/***
	 * 被督学次数
	 */
	private int superviseCount;

	/**
	 * 重学时间
	 */
	private Long reTime;

	/**
	 * 课程规则类型
	 */
	private int courseLearnRuleType;

	/**
	 * 课程规则列表
	 */
	List<LearnRules> learnRules;

	/**
	 * 课程类型
	 */
	@DatabaseField(defaultValue = "Video")
	String CourseType = "none";


	/**
	 * 课程推送类型
	 */
	private int pushCourseType;

	/**
	 * 课程列表分类
	 */
	@DatabaseField(defaultValue = "0")
	String CourseListType;

	@DatabaseField(defaultValue = "")
	String key;

	/**
	 * 资源类型
	 */
	private String resourceType = "0";

	/**
	 * 是否是必修课程，0为否  1为是
	 */
	@DatabaseField(defaultValue = "0")
	String isRequiredCourse = "0";

	/**
	 * The two prices are plain ints with no column, so they come only from the object that was
	 * parsed and not from a reloaded row.
	 */
	private int originalPrice;
	private int presentPrice;
	/**
	 * 有效期时间戳
	 */
	private long expirationTimestamp;

	/**
	 * 开课商信息
	 * 
	 */
	@DatabaseField
	public String companyName;	//开课商	

	@DatabaseField
	public String introduction;
	
	@DatabaseField
	public String developPerson;	//发布人id
	
	@DatabaseField
	public String devolopPersonName;//发布人名字	
	
	@DatabaseField
	public String author;
	
	@DatabaseField(defaultValue = "")
	public String isRated;
	/**
	 * Boxed, so this can be null on a new object or on rows with no stored total, unlike rating
	 * below, which is a primitive and defaults to 0.
	 */
	@DatabaseField
	public Double totalrating;
	@DatabaseField
	public double rating;
	
	/**
	 * 角标名字
	 */
	@DatabaseField(defaultValue = "")
	String hornName = "";
	
	@DatabaseField(defaultValue = "")
	String goldCount="";
	@DatabaseField(defaultValue = "")
	String learnable="";
	/**
	 * 是否支持打卡课程
	 */
	private boolean isSign;
	private boolean isOpenSign;

	public boolean isOpenSign() {
		return isOpenSign;
	}

	public void setOpenSign(boolean openSign) {
		isOpenSign = openSign;
	}

	public boolean isSign() {
		return isSign;
	}

	public void setSign(boolean sign) {
		isSign = sign;
	}

	/**
	 * 课件类型
	 */
	private String coursewareType = "";

	/**
	 * Read only by getCourseFlag, and only when coursewareType is "6".
	 */
	private String ebookType;

	private String devName;
	private String sourceType;
	private String canRate;
	private String canComment;
	private String canDownload;

	/**
	 * Not persisted. It starts false on every new object and is included in toString.
	 */
	boolean isSelected;
	/**
	 * ORMLite needs this no-arg constructor to build objects from table rows.
	 */
	public CourseItem() {
		isSelected = false;
	}


	public String getDevName() {
		return devName;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public int getCourseLearnRuleType() {
		return courseLearnRuleType;
	}

	public void setCourseLearnRuleType(int courseLearnRuleType) {
		this.courseLearnRuleType = courseLearnRuleType;
	}

	private boolean isSuperVise; //是否被督学
	private boolean isOpenSupervise; //该课程是否支持督学
	private boolean hasSupervise; //是否督学过
	public boolean isSuperVise() {
		return isSuperVise;
	}

	public void setSuperVise(boolean isSuperVise) {
		this.isSuperVise = isSuperVise;
	}

	public boolean isOpenSupervise() {
		return isOpenSupervise;
	}

	public void setOpenSupervise(boolean isOpenSupervise) {
		this.isOpenSupervise = isOpenSupervise;
	}

	public boolean isHasSupervise() {
		return hasSupervise;
	}

	public void setHasSupervise(boolean hasSupervise) {
		this.hasSupervise = hasSupervise;
	}

	/**
	 * Starts true on every new object and has no column, so reloaded rows also report true until
	 * setOpenDouble changes it.
	 */
	private boolean isOpenDouble = true;  //是否开通双十一活动

	public boolean isOpenDouble() {
		return isOpenDouble;
	}

	public void setOpenDouble(boolean openDouble) {
		isOpenDouble = openDouble;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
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

	/**
	 * 该课程是否已买
	 * @return
	 */
	public boolean isBought() {

		// Returns true when state is one of the strings "1", "2" or "7"; null or any other state
		// gives false. This is broader than isPay, which accepts only "1" and "2", so state "7"
		// counts as bought but not as paid.
		if ("2".equals(state) || "1".equals(state) || "2".equals(state) || "7".equals(state)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isPay() {
		if ("2".equals(state) || "1".equals(state)) {
			return true;
		} else {
			return false;
		}
	}

	public String getIsFreeExp() {
		return isFreeExp;
	}

	public void setIsFreeExp(String isFreeExp) {
		this.isFreeExp = isFreeExp;
	}

	/**
	 * @return the isStoreCourse
	 */
	public boolean isStoreCourse() {
		return isStoreCourse;
	}

	/**
	 * @param isStoreCourse
	 *            the isStoreCourse to set
	 */
	public void setStoreCourse(boolean isStoreCourse) {
		this.isStoreCourse = isStoreCourse;
	}

	/**
	 * @return the reTime
	 */
	public Long getReTime() {
		return reTime;
	}

	/**
	 * @param reTime
	 *            the reTime to set
	 */
	public void setReTime(Long reTime) {
		this.reTime = reTime;
	}

	/**
	 * @return the originalPrice
	 */
	public int getOriginalPrice() {
		return originalPrice;
	}

	/**
	 * @param originalPrice
	 *            the originalPrice to set
	 */
	public void setOriginalPrice(int originalPrice) {
		this.originalPrice = originalPrice;
	}

	/**
	 * @return the presentPrice
	 */
	public int getPresentPrice() {
		return presentPrice;
	}

	/**
	 * @param presentPrice
	 *            the presentPrice to set
	 */
	public void setPresentPrice(int presentPrice) {
		this.presentPrice = presentPrice;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * isBought and isPay compare this field with string codes. The column default is the empty
	 * string, which neither method treats as bought.
	 */
	@DatabaseField(defaultValue = "")
	String state;

	public String getCoursewareType() {
		return coursewareType;
	}

	public void setCoursewareType(String coursewareType) {
		this.coursewareType = coursewareType;
	}

	public String getRateTag() {
		// A null tag is reported as an empty string, so callers can use the result without a null
		// check.
		return rateTag == null ? "" : rateTag;
	}

	public void setRateTag(String rateTag) {
		this.rateTag = rateTag;
	}

	private String rateTag;

	/**
	 * A null value is reported as "0"; getCanComment applies the same fallback to canComment.
	 */
	public String getCanRate() {
		return canRate == null ? "0" : canRate;
	}

	public void setCanRate(String canRate) {
		this.canRate = canRate;
	}

	public String getCanComment() {
		return canComment == null ? "0" : canComment;
	}

	public void setCanComment(String canComment) {
		this.canComment = canComment;
	}

	public String getIsShare() {
		return "0";
	}

	/**
	 * Returns "0" unless three checks pass in order: canDownload is non-null, no item in
	 * courseWareList has type "url" (in any case) or reports isBook(), and coursewareType is not
	 * "6". Only then is the stored value returned. For example, canDownload "1" with two items of
	 * type "video" and coursewareType "1" returns "1", while the same course with one "URL" item
	 * returns "0".
	 */
	public String getCanDownload() {
		if (canDownload == null) {
			return "0";
		}
		// A null list skips this check rather than blocking download.
		if (courseWareList != null) {
			for (int i = 0; i < courseWareList.size(); i++) {
				if("url".equalsIgnoreCase(courseWareList.get(i).getType()) || courseWareList.get(i).isBook()){
					return "0";
				}
			}
		}
		// Runs after the list scan. isExistBook calls equals on coursewareType, so that field must
		// be non-null when this point is reached.
		if (isExistBook()) {
			return "0";
		} else {
			return canDownload;
		}
		
	}

	public void setCanDownload(String canDownload) {
		this.canDownload = canDownload;
	}

	/**
	 * True only when coursewareType is "6". coursewareType must not be null, because equals is
	 * called on it.
	 */
	public boolean isExistBook() {
		return this.coursewareType.equals("6");// 添加 课件 为图书的情况
	}
	
	/**
	 * Returns true at the first item whose isPaperBook() is true; a null or empty list gives
	 * false. This looks at the items, while isExistBook looks at coursewareType.
	 */
	public boolean isBookCourse() {
		if (courseWareList != null) {
			for (int i = 0; i < courseWareList.size(); i++) {
				if(courseWareList.get(i).isPaperBook()){
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * @return the learnRules
	 */
	public List<LearnRules> getLearnRules() {
		return learnRules;
	}

	/**
	 * @param learnRules the learnRules to set
	 */
	public void setLearnRules(List<LearnRules> learnRules) {
		this.learnRules = learnRules;
	}

	// 当前播放第某章
	int iCurClassPos = -1;

	/**
	 * The value starts at -1 on a new object. Passing -1 to getCourseWareByPosition yields the
	 * first item, because negative positions are clamped to 0.
	 */
	public int getCurClassPos() {
		return iCurClassPos;
	}

	public void setCurClassPos(int iCurClassPos) {
		this.iCurClassPos = iCurClassPos;
	}

	/**
	 * Not persisted. getCanDownload, isBookCourse and getCourseWareByPosition read this list, and
	 * each of them checks it for null before use.
	 */
	List<ClassItem> courseWareList;

	public List<ClassItem> getCourseWareList() {
		return courseWareList;
	}

	public void setCourseWareList(List<ClassItem> courseWareList) {
		this.courseWareList = courseWareList;
	}

	/**
	 * Returns null for a null or empty list; otherwise it clamps iPos into the range 0 to size-1
	 * instead of throwing. With 3 items, iPos 5 gives index 2 and iPos -1 gives index 0.
	 */
	public ClassItem getCourseWareByPosition(int iPos) {
		if (CollectionUtil.isEmpty(this.courseWareList)) {
			return null;
		} else {
			int iSize = courseWareList.size();
			// The upper clamp runs first. For a non-empty list, size-1 is never negative, so the
			// lower clamp that follows only corrects negative input.
			if (iPos >= iSize) {
				iPos = iSize - 1;
			}

			if (iPos < 0) {
				iPos = 0;
			}

			return courseWareList.get(iPos);
		}
	}

	
	public Double getTotalrating() {
		return totalrating;
	}

	public void setTotalrating(Double totalrating) {
		this.totalrating = totalrating;
	}

	public String getIsRated() {
		return isRated;
	}

	public void setIsRated(String isRated) {
		this.isRated = isRated;
	}
	
	/**
	 * Wraps the primitive rating, so the result is never null. setRating unboxes its argument and
	 * throws NullPointerException when given null.
	 */
	public Double getRating() {
		return rating;
	}

	public void setRating(Double rating) {
		this.rating = rating;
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
	
	/**
	 * A null name is reported as an empty string.
	 */
	public String getDevolopPersonName() {
		return devolopPersonName == null ? "" : devolopPersonName;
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

	public String getHornName() {
		return hornName;
	}

	public void setHornName(String hornName) {
		this.hornName = hornName;
	}

	/**
	 * @return the expirationTimestamp
	 */
	public long getExpirationTimestamp() {
		return expirationTimestamp;
	}

	/**
	 * Converts expirationDate, read with the pattern yyyy-MM-dd HH:mm:ss, into epoch milliseconds
	 * stored in expirationTimestamp. getExpirationTimestamp returns 0 until this method has run on
	 * a date it can parse.
	 */
	public void transformExpirationTimestamp() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Fixing the zone to GMT+08 makes the result independent of the device's default time
		// zone.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		try {
			// A null or empty date leaves expirationTimestamp unchanged.
			if (!TextUtils.isEmpty(expirationDate)) {
				Date date = sdf.parse(expirationDate);
				long timestamp = date.getTime();
				expirationTimestamp = timestamp;
			}
		} catch (ParseException e) {
			// If parsing fails, the stack trace is printed and expirationTimestamp keeps its
			// previous value, which is 0 on a new object.
			e.printStackTrace();
		}
	}


	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public int getPushCourseType() {
		return this.pushCourseType;
	}

	/**
	 * Maps pushCourseType to a display label. The values 1, 2, 3, 4 and 6 each have their own
	 * label, while 5 and any other value give an empty string; for example, 6 returns "入职推课".
	 */
	public String getPushCourseTypeString() {
		String typeString = "";
		switch (pushCourseType) {
		case 1:
			typeString = "主管推课";
			break;
		case 2:
			typeString = "绩效推课";
			break;
		case 3:
			typeString = "岗位推课";
			break;
		case 4:
			typeString = "自选学习";
			break;
		case 6:
			typeString = "入职推课";
			break;
		case 5:

			break;
		default:
			break;
		}

		return typeString;
	}

	public void setPushCourseType(int pushCourseType) {
		this.pushCourseType = pushCourseType;
	}

	public String getLeftImgUrl() {
		return leftImgUrl;
	}

	public void setLeftImgUrl(String leftImgUrl) {
		this.leftImgUrl = leftImgUrl;
	}

	/**
	 * 课程价格
	 */
	public String getPrice() {
		// price has no column, so a course reloaded from the database returns the empty initial
		// value here.
		return price;
	}





	/**
	 * 课程id
	 */
	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String CourseId) {
		this.courseId = CourseId;
	}

	/**
	 * 课程图片
	 */
	public String getCourseImg() {
		// Returns s_imageUrl, the same field that getS_imageUrl returns, not courseImg; courseImg
		// is returned by getLargeCourseImg.
		return s_imageUrl;
	}

	public void setCourseImg(String imageUrl) {
		this.s_imageUrl = imageUrl;
	}

	public String getLargeCourseImg() {
		return courseImg;
	}

	public void setLargeCourseImg(String courseImg) {
		this.courseImg = courseImg;
	}

	/**
	 * 课程名
	 */
	public String getCourseName() {
		return courseName;
	}

	/**
	 * Removes every <em> and </em> tag, so "<em>Java</em> basics" becomes "Java basics". A name
	 * that StringUtils.isEmpty reports as empty is returned unchanged. replaceAll treats its first
	 * argument as a regular expression, and these tags match literally because they contain no
	 * metacharacters.
	 */
	public String getCleanCourseName() {
		if (StringUtils.isEmpty(courseName)) {
			return courseName;
		}

		return courseName.replaceAll("<em>", "").replaceAll("</em>", "");
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * 课程描述
	 */
	public String getCourseLab() {
		return courseLab;
	}

	public void setCourseLab(String courseDescription) {
		this.courseLab = courseDescription;
	}

	/**
	 * 课程删除时间
	 * 
	 * @return
	 */
	public long getDeadline() {
		return deadline;
	}

	public void setDeadline(long deadline) {
		this.deadline = deadline;
	}

	/**
	 * 是否学完
	 * 
	 * @return
	 */
	public int getIsCompleted() {
		return isCompleted;
	}

	public void setIsCompleted(int isCompleted) {
		this.isCompleted = isCompleted;
	}

	/**
	 * 点赞数
	 * 
	 * @return
	 */

	public int getTotalLike() {
		return totalLike;
	}

	public void setTotalLike(int totalLike) {
		this.totalLike = totalLike;
	}

	/**
	 * 点赞数
	 */
	@DatabaseField(defaultValue = "0")
	int totalLike;

	/**
	 * 评论数
	 * 
	 * @return
	 */

	public int getTotalComments() {
		return totalComments;
	}

	public void setTotalComments(int totalComments) {
		this.totalComments = totalComments;
	}

	/**
	 * 浏览次数
	 * @return
	 */
	public String getBowseNumber() {
		return bowseNumber;
	}

	public void setBowseNumber(String bowseNumber) {
		this.bowseNumber = bowseNumber;
	}
	/**
	 * 评论数
	 */
	@DatabaseField(defaultValue = "0")
	int totalComments;

	/**
	 * 收藏
	 */
	@DatabaseField(defaultValue = "0")
	Boolean b_isFavorate = false;




	/**
	 * 获取是否是必修课
	 * 0为否  1为是
	 * @return
	 */
	public String getIsRequiredCourse() {
		return isRequiredCourse;
	}

	/**
	 * 设置是否是必修课程
	 * 0为否  1为是
	 */
	public void setIsRequiredCourse(String isRequiredCourse) {
		this.isRequiredCourse = isRequiredCourse;
	}

	public void setB_isLoved(Boolean b_isLoved) {
		this.b_isLoved = b_isLoved;
	}

	/**
	 * b_isLoved and b_isHot have no Java initializer, so a new object holds null for both, unlike
	 * b_isFavorate and b_isLatest, which start false.
	 */
	@DatabaseField(defaultValue = "0")
	Boolean b_isLoved;
	/**
	 * 最新
	 */
	@DatabaseField(defaultValue = "0")
	Boolean b_isLatest = false;
	/**
	 * 最热
	 */
	@DatabaseField(defaultValue = "0")
	Boolean b_isHot;

	/**
	 * 有效期
	 * 
	 * @return
	 */
	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * 课程列表分类
	 * 
	 * @return
	 */
	public String getCourseListType() {
		return CourseListType;
	}

	public void setCourseListType(String CourseListType) {
		this.CourseListType = CourseListType;
	}

	public String getCourseSize() {
		return CourseSize;
	}

	public void setCourseSize(String courseSize) {
		this.CourseSize = courseSize;
	}

	@DatabaseField(defaultValue = "0")
	String CourseSize;

	/**
	 * 课程类型
	 * 
	 * @return
	 */
	public String getCourseType() {
		// A new object starts with "none" while the column default is "Video".
		// CourseModel.onSaveDB overwrites this value with its own list marker before storing, so a
		// stored type may differ from the parsed one.
		return CourseType;
	}

	public void setCourseType(String CourseType) {
		this.CourseType = CourseType;
	}

	/**
	 * 课程图片
	 * 
	 * @return
	 */
	public String getS_imageUrl() {
		return s_imageUrl;
	}

	public void setS_imageUrl(String s_EpicImageUrl) {
		this.s_imageUrl = s_EpicImageUrl;
	}

	/**
	 * 课程描述
	 * 
	 * @return
	 */
	public String getS_Description() {
		return s_Description;
	}

	public void setS_Description(String s_Description) {
		this.s_Description = s_Description;
	}

	public Boolean getB_isLatest() {
		return b_isLatest;
	}

	public void setB_isLatest(Boolean b_isLatest) {
		this.b_isLatest = b_isLatest;
	}

	public Boolean getB_isLoved() {
		return b_isLoved;
	}

	public String getLearnable() {
		return learnable;
	}

	public void setLearnable(String learnable) {
		this.learnable = learnable;
	}

	public void setSuperviseLevel(int superviseLevel) {
		this.superviseLevel = superviseLevel;
	}

	public int getSuperviseLevel() {
		return superviseLevel;
	}

	public int getSuperviseCount() {
		return this.superviseCount;
	}

	public void setSuperviseCount(int superviseCount) {
		this.superviseCount = superviseCount;
	}

	/**
	 * Increments only the in-memory count. superviseCount has no column, so saving the row does
	 * not store the new value.
	 */
	public void addSuperviseCount() {
		this.superviseCount++;
	}

	/**
	 * 收藏
	 * 
	 * @return
	 */
	public Boolean getB_isFavorate() {
		return b_isFavorate;
	}

	public void setB_isFavorate(Boolean b_isFavorate) {
		this.b_isFavorate = b_isFavorate;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Boolean getB_isHot() {
		return b_isHot;
	}

	public void setB_isHot(Boolean b_isHot) {
		this.b_isHot = b_isHot;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getGoldCount() {
		return goldCount;
	}

	public void setGoldCount(String goldCount) {
		this.goldCount = goldCount;
	}

	@Override
	public String toString() {
		// Lists only some of the fields: mostly persisted ones, plus price and isSelected.
		return "CourseItem [id=" + id + ", courseId=" + courseId
				+ ", courseImg=" + courseImg + ", s_imageUrl=" + s_imageUrl
				+ ", s_Description=" + s_Description + ", courseName="
				+ courseName + ", courseLab=" + courseLab + ", deadline="
				+ deadline + ", isCompleted=" + isCompleted + ", totalLike="
				+ totalLike + ", totalComments=" + totalComments
				+ ", b_isFavorate=" + b_isFavorate + ", b_isLoved=" + b_isLoved
				+ ", b_isLatest=" + b_isLatest + ", b_isHot=" + b_isHot
				+ ", CourseType=" + CourseType + ", CourseSize=" + CourseSize
				+ ", CourseListType=" + CourseListType + ", isRequiredCourse="
				+ isRequiredCourse + ", hornName=" + hornName
				+ ", goldCount=" + goldCount + ", learnable=" + learnable
				+ ", price=" + price + ", isSelected=" + isSelected
				+ ", expirationDate=" + expirationDate + "]";
	}

	/**
	 * The column is declared non-null with an empty default, but the field has no Java
	 * initializer, so an object built in code holds null until setIsPaid is called.
	 */
	@DatabaseField(canBeNull = false, defaultValue = "")
	String isPaid;

	public String getIsPaid() {
		return isPaid;
	}

	public void setIsPaid(String isPaid) {
		this.isPaid = isPaid;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getResourceType() {
		return this.resourceType;
	}

	public void setResourceType(String type) {
		this.resourceType = type;
	}

	public int getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(int isPublic) {
		this.isPublic = isPublic;
	}

	private String heroName;


	public String getHeroName() {
		return heroName;
	}

	public void setHeroName(String heroName) {
		this.heroName = heroName;
	}

	public String getImgTextIntroduceUrl() {
		return imgTextIntroduceUrl;
	}

	public void setImgTextIntroduceUrl(String imgTextIntroduceUrl) {
		this.imgTextIntroduceUrl = imgTextIntroduceUrl;
	}

	/**
	 * For coursewareType "6", the flag comes from ebookType through CoursewareType.getEbookFlag.
	 * Any other value, including null, goes to CoursewareType.getCourseFlag.
	 * String.valueOf(6).equals accepts a null coursewareType without throwing.
	 */
	public String getCourseFlag() {

		if (String.valueOf(6).equals(coursewareType)) {

			return CoursewareType.getEbookFlag(ebookType);
		}

		return CoursewareType.getCourseFlag(coursewareType);
	}
	
	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	
    /**
     * 获取课程种类
     */
    public int getCourseKind() {
        // Checks run in order: a store course gives 1 even if isPublic is 1; otherwise isPublic 1
        // gives 2 and any other value gives 3. For example, isStoreCourse false with isPublic 0
        // returns 3.
        if (isStoreCourse()) {
            return 1;
        } else {
            if (getIsPublic() == 1) {
                return 2;
            } else {
                return 3;
            }

        }
    }



}
