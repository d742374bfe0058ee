/*
 * Persists one courseware entry in the ClassInfo table through ORMLite and also carries display
 * and playback state that is not stored. Fields marked @DatabaseField map to columns, the database
 * assigns id on insert, and ClassItemDao looks rows up by coursewareId or CourseId. Several flags
 * are kept as strings, and the getters normalise them: hasLearned turns "1" into true,
 * getLearnedDuration turns empty into "0", getIslearned turns null into false, and getIsFreeExp
 * returns "-1" when unset. Fields without the annotation return to their Java defaults whenever an
 * item is read back from the database.
 */
package com.pingan.module.course_detail.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pingan.base.util.NumberUtil;

@DatabaseTable(tableName = "ClassInfo")
public class ClassItem {
	/**
	 * Stays 0 on new objects until the database fills it on create; updateClassItem copies it from
	 * the stored row so that an update targets the same record.
	 */
	@DatabaseField(generatedId = true)
	private int id = 0;

	@DatabaseField(canBeNull = false, defaultValue = "0")
	String CourseId = "";
	@DatabaseField(canBeNull = false, defaultValue = "0")
	String coursewareId = "";
	@DatabaseField(canBeNull = false, defaultValue = "")
	String courseCode = "";
	@DatabaseField(canBeNull = false, defaultValue = "")
	String fileName = "";
	@DatabaseField(canBeNull = false, defaultValue = "0")
	String fileSize = "";
	@DatabaseField(canBeNull = false, defaultValue = "0")
	int enableDownload = 0;
	@DatabaseField(canBeNull = false, defaultValue = "")
	String playUrl = "";
	/**
	 * miniImg and img have no Java initializer, so they are null on new objects even though their
	 * column default is the empty string.
	 */
	@DatabaseField(canBeNull = false, defaultValue = "")
	String miniImg;
	@DatabaseField(canBeNull = false, defaultValue = "")
	String img;
	@DatabaseField(canBeNull = false, defaultValue = "")
	String zipUrl = "";
	@DatabaseField(canBeNull = false, defaultValue = "")
	String orientation = "";//视频播放屏幕类型 0 竖屏1 横屏
	@DatabaseField(canBeNull = false, defaultValue = "")
	String type = "";//视频类型
	@DatabaseField(defaultValue = "")
	String discription = "";//视频描述
	@DatabaseField(defaultValue = "0")
	String downloadStatus = "";
	@DatabaseField(canBeNull = false, defaultValue = "0")
	String isRequired = "0";//是否是必修课1为必修0 非必修
	@DatabaseField(canBeNull = false, defaultValue = "")
	String isPaid = "";//是付费0：不付费，1，已付费
	@DatabaseField(canBeNull = false, defaultValue = "")
	String goldCount = "";//付费金币数，免费是0
	@DatabaseField(canBeNull = false, defaultValue = "0")
	String d_ExpirationDate;// 课程有过期时间
	/**
	 * Read by ClassLearnedRule: "1" or "3" means finish the item, "2" means a minimum time taken
	 * from ruleValue in minutes, and "5" always passes.
	 */
	@DatabaseField(defaultValue = "2")
	String ruleType;// 课程学习规则类型
	@DatabaseField(defaultValue = "0")
	String ruleValue; // 规则值,学习时长(分钟)
	@DatabaseField(defaultValue = "0")
	String hasLearned; // 0没有学习过 1 学习过
	@DatabaseField(defaultValue = "0")
	String learnedDuration; // 已经学习的时长
	/**
	 * Boxed so the value can be null; getIslearned maps null to false.
	 */
	@DatabaseField(canBeNull = false, defaultValue = "false")
	Boolean islearned; // 已经学习

	@DatabaseField
	boolean isRead; // 是否已读

	@DatabaseField
	boolean canSeek;  //是否开启视频拖动功能

	public boolean isHasWordDraft() {
		return hasWordDraft;
	}

	public void setHasWordDraft(boolean hasWordDraft) {
		this.hasWordDraft = hasWordDraft;
	}

	boolean hasWordDraft; // 是否包含“习题”类型
	@DatabaseField(canBeNull = false, defaultValue = "")
	String keySet;   //课件的关键字

	String isFreeExp;//0 表示课程试听   1表示非试听
	//监督  ：课程是否要监督的标记 true：要监督的   false：监督关闭
	boolean isSupervise;
    
    public boolean isSupervise() {
		return isSupervise;
	}

	public void setSupervise(boolean isSupervise) {
		this.isSupervise = isSupervise;
	}

	public String getIsFreeExp() {
		// Null reads as "-1", a value distinct from the two documented states.
		return isFreeExp==null?"-1":isFreeExp;
	}

	public void setIsFreeExp(String isFreeExp) {
		this.isFreeExp = isFreeExp;
	}

    /**
     * 记录音频播放状态
     */
    boolean bPlaying = false;

    public boolean isPlaying() {
        return bPlaying;
    }

    public void setPlaying(boolean playing) {
        bPlaying = playing;
    }

    public boolean isCanSeek() {
        return canSeek;
    }

    public void setCanSeek(boolean canSeek) {
        this.canSeek = canSeek;
    }

    public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public int getPlayTag() {
		return playTag;
	}

	public void setPlayTag(int playTag) {
		this.playTag = playTag;
	}

	/**
	 * Public and not persisted; the getter and setter above give the same access.
	 */
	public int playTag;// 指向当前播放到的索引播放价值标签

	public ClassItem() {

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMiniImg() {
		return miniImg;
	}

	public void setMiniImg(String miniImg) {
		this.miniImg = miniImg;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(String downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public String getDiscription() {
		return discription;
	}

    public String getKeySet() {
        return keySet;
    }

    public void setKeySet(String keySet) {
        this.keySet = keySet;
    }

    public void setDiscription(String discription) {
		this.discription = discription;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsRequired() {
		return isRequired;
	}

	public void setIsRequired(String isRequired) {
		this.isRequired = isRequired;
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

	public String getCoursewareId() {
		return coursewareId;
	}

	public void setCoursewareId(String coursewareId) {
		this.coursewareId = coursewareId;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public int getEnableDownload() {
		return enableDownload;
	}

	public void setEnableDownload(int enableDownload) {
		this.enableDownload = enableDownload;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getD_ExpirationDate() {
		return d_ExpirationDate;
	}

	public void setD_ExpirationDate(String d_ExpirationDate) {
		this.d_ExpirationDate = d_ExpirationDate;
	}

	public String getZipUrl() {
		return zipUrl;
	}

	public void setZipUrl(String zipUrl) {
		this.zipUrl = zipUrl;
	}

	public String getCourseId() {
		return CourseId;
	}

	public void setCourseId(String courseId) {
		CourseId = courseId;
	}

	public String getRuleType() {
		return ruleType;
	}

	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}

	public String getRuleValue() {
		return ruleValue;
	}

	public void setRuleValue(String ruleValue) {
		this.ruleValue = ruleValue;
	}

	public boolean hasLearned() {
		// Only the exact string "1" counts; "0", null or any other value reads as not learned.
		return "1".equals(hasLearned);
	}

	public void setHasLearned(boolean hasLearned) {
		// Stores the boolean as "1" or "0", the same form that the String setter and the column
		// default use.
		this.hasLearned = hasLearned ? "1" : "0";
	}

	public void setHasLearned(String hasLearned) {
		this.hasLearned = hasLearned;
	}

	public String getLearnedDuration() {
		// Replaces empty or null with "0" in the field itself, so later reads and any later save
		// see "0".
		if (TextUtils.isEmpty(learnedDuration)) {
			learnedDuration = "0";
		}
		return learnedDuration;
	}

	public void setLearnedDuration(String learnedDuration) {
		this.learnedDuration = learnedDuration;
	}

	public Boolean getIslearned() {
		return islearned == null ? false : islearned;
	}

	public void setIslearned(Boolean islearned) {
		this.islearned = islearned;
	}

    // 是否为电子书
    public boolean isBook() {
        // True for an epub type or for a courseCode of "6" in any case; isPaperBook below drops
        // the courseCode test. Both methods read type directly and expect it to be non-null.
        return type.contains("epub") || courseCode.equalsIgnoreCase("6");
    }

    public boolean isPaperBook() {
        return type.contains("epub");
    }

	/**
	 * 0：未监督，尚无视频或已上传未识别，1：识别完成
	 */
	private int superviseStatus;

	public boolean isSuperviseSuccess() {
		// Only status 1 counts as success; the default 0 and every other value do not.
		return superviseStatus == 1;
	}
	
	public void setSuperviseSuccess() {
		this.superviseStatus = 1;
	}

	public void setSuperviseStatus(String superviseStatus) {
		this.superviseStatus = NumberUtil.toInt(superviseStatus, 0);
	}
}
