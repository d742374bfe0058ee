/*
 * Holds one user's profile as a row of the ORMLite table "ModifyPersonInformation", using the
 * ORMLite table and column annotations. Most counters and flags are kept as strings, and each
 * column default matches its field initializer, so a new instance and a row with empty columns
 * read the same. A few accessors turn stored "1"/"0" strings into booleans, and getVerifyStatus
 * turns its string into an int. setSex also copies the value into the current login item. The two
 * fields without @DatabaseField are held in memory only and are not written to the table.
 */
package com.pingan.module.course_detail.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pingan.base.util.NumberUtil;
import com.pingan.jar.utils.common.LoginBusiness;

/**
 * The table name differs from the class name, but ModifyPersonalInformationDao refers to columns
 * by field name (for example "searchedUmId"), so renaming a field changes its column and breaks
 * those queries.
 */
@DatabaseTable(tableName = "ModifyPersonInformation")
public class ModifyPersonalInformation {

    /**
     * These int constants are public for callers; no method in this class reads them.
     */
    public static final int SUPERVISE_STATUS_FAIL = -1;
    public static final int SUPERVISE_STATUS_NULL = 0;
    public static final int SUPERVISE_STATUS_PASS = 1;
    public static final int SUPERVISE_STATUS_ARTIFICIAL = 2;

    /**
     * The database assigns this id on create, and ORMLite's update finds the row to overwrite by
     * this id. An instance that was never saved keeps 0 here.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * This is the lookup key. Every query in ModifyPersonalInformationDao filters on this column
     * by the literal name "searchedUmId".
     */
    @DatabaseField(defaultValue = "")
    private String searchedUmId = "";
    @DatabaseField(defaultValue = "")
    private String userImg = "";
    @DatabaseField(defaultValue = "")
    private String userName = "";
    /**
     * This is a string flag that defaults to "0". ModifyPersonalInformationDao writes it unchanged
     * from its DESC_HIDENAME tag.
     */
    @DatabaseField(defaultValue = "0")
    private String hideName = "0";
    @DatabaseField(defaultValue = "")
    private String sex = "";
    @DatabaseField(defaultValue = "")
    private String sign = "";
    @DatabaseField(defaultValue = "")
    private String gradelcon = "";
    @DatabaseField(defaultValue = "")
    private String grade = "";
    @DatabaseField(defaultValue = "")
    private String rank = ""; //当前排名
    /**
     * This is the only int flag among the profile fields. ModifyPersonalInformationDao parses its
     * RANKING_STATE string into it, treating an empty string as 0.
     */
    @DatabaseField(defaultValue = "0")
    private int hideRank = 0;//名次是否隐藏（1-隐藏，0-不隐藏）
    @DatabaseField(defaultValue = "")
    private String gold = "";//币
    @DatabaseField(defaultValue = "")
    private String rv = "";
    @DatabaseField(defaultValue = "")
    private String companyId = "";//企业ID
    @DatabaseField(defaultValue = "")
    private String phoneNum = "";//电话
    @DatabaseField(defaultValue = "")
    private String personType = "";
    @DatabaseField(defaultValue = "0")
    private String publishNum = "0";// 参与讨论的人数

    @DatabaseField(defaultValue = "")
    private String nickName = "";// 昵称

    @DatabaseField(defaultValue = "0")
    private String publishCourseNum  = "0";   //发布的课程总数
    @DatabaseField(defaultValue = "0")
    private String publishDiscussNum  = "0";   //发布的讨论总数
    @DatabaseField(defaultValue = "0")
    private String favouriteNum  = "0";   //收藏的课程总数
    @DatabaseField(defaultValue = "0")
    private String isIm  = "0";   //是否开通IM (1:已开通,0:未开通)
    @DatabaseField(defaultValue = "0")
    private String isFree  = "0";   //是否有学习记录(0:有, 1:无)
    @DatabaseField(defaultValue = "0")
    private String isWlt  = "0";   //是否开通钱包 (1:开通,0:未开通)
    /**
     * This is stored as a "1"/"0" string but read and written through boolean accessors, so any
     * stored value other than "1" reads as false.
     */
    @DatabaseField(defaultValue = "0")
    private String isAgreeLive  = "0";   //是否同意启动视频直播 (1:同意启动,0:不同意启动)
    @DatabaseField(defaultValue = "0")
    private String isAgreeSchoolLive  = "0";   //是否同意启动讲师堂 (1:同意启动,0:不同意启动)
    @DatabaseField(defaultValue = "0")
    private String followCount  = "0";   //关注数人数
    @DatabaseField(defaultValue = "0")
    private String fansCount  = "0";   //粉丝数
    @DatabaseField(defaultValue = "0")
    private String isFollow = "0"; //是否是关注的人     (0,1,2,3)(我已经关注该用户，关注了我，互相关注，本人)
    @DatabaseField(defaultValue = "0")
    private String score = "0"; //平均分（直播）
    @DatabaseField(defaultValue = "0")
    private String upCount = "0"; //点赞数（直播）
    @DatabaseField(defaultValue = "0")
    private String giftCount = "0"; //获赠总数（直播）
    @DatabaseField(defaultValue = "")
    private String orgName = "";// 所在部门（主播个人页）
    @DatabaseField(defaultValue = "0")
    private String userJID  = "0";   //用户ID
    /**
     * Unlike most fields this has no initializer, so it is null on a new instance until it is set
     * or loaded. isFaceImgUploaded returns false for null.
     */
    @DatabaseField(defaultValue = "")
    private String faceImgUploaded;
    /**
     * This also starts as null. It stays a raw string in the table and is converted only when
     * getVerifyStatus is called.
     */
    @DatabaseField(defaultValue = "")
    private String verifyStatus;

    private String isLifeInsuranceAgent = "";
    private String anchorTag = "";


    public String getAnchorTag() {
        return anchorTag;
    }

    public void setAnchorTag(String anchorTag) {
        this.anchorTag = anchorTag;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getIsFree() {
		return isFree;
	}

	public void setIsFree(String isFree) {
		this.isFree = isFree;
	}

    public String getIsWlt() {
		return isWlt;
	}

	public void setIsWlt(String isWlt) {
		this.isWlt = isWlt;
	}

	/**
	 * The constant is on the left, so a null field reads as false instead of throwing.
	 */
	public boolean isAgreeLive() {
        return "1".equals(isAgreeLive);
    }

    /**
     * A boolean is stored as "1" or "0", so isAgreeLive() reads back what was set here.
     */
    public void setIsAgreeLive(boolean isAgreeLive) {
        this.isAgreeLive = isAgreeLive? "1":"0";
    }

    public boolean isAgreeSchoolLive() {
		return "1".equals(isAgreeSchoolLive);
	}

	public void setIsAgreeSchoolLive(boolean isAgreeSchoolLive) {
		this.isAgreeSchoolLive = isAgreeSchoolLive? "1":"0";
	}

	public String getPublishNum()
    {
        return publishNum;
    }

    public void setPublishNum(String publishNum)
    {
        this.publishNum = publishNum;
    }

    public String getIsIm()
    {
        return isIm;
    }

    public void setIsIm(String isIm)
    {
        this.isIm = isIm;
    }

    public String getUserJID()
    {
        return userJID;
    }

    public void setUserJID(String userJID)
    {
        this.userJID = userJID;
    }
    public String getFavouriteNum()
    {
        return favouriteNum;
    }

    public void setFavouriteNum(String favouriteNum)
    {
        this.favouriteNum = favouriteNum;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        // The login item is updated first, so if that call throws, this object's sex is left
        // unchanged. A CHANGE_GENDER update in ModifyPersonalInformationDao therefore changes both
        // places.
        LoginBusiness.getInstance().getLoginItem().setSex(sex);
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getGradelcon()
    {
        return gradelcon;
    }

    public void setGradelcon(String gradelcon)
    {
        this.gradelcon = gradelcon;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getHideRank() {
        return hideRank;
    }

    public void setHideRank(int hideRank) {
        this.hideRank = hideRank;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getRv() {
        return rv;
    }

    public void setRv(String rv) {
        this.rv = rv;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    /**
     * The accessor pair uses a different name from the field, but the column still takes the
     * field's name, searchedUmId.
     */
    public String getSearchedUserId() {
        return searchedUmId;
    }

    public void setSearchedUserId(String searchedUserId) {
        this.searchedUmId = searchedUserId;
    }
    

	public String getPublishCourseNum() {
		return publishCourseNum;
	}

	public void setPublishCourseNum(String publishCourseNum) {
		this.publishCourseNum = publishCourseNum;
	}

	public String getPublishDiscussNum() {
		return publishDiscussNum;
	}

	public void setPublishDiscussNum(String publishDiscussNum) {
		this.publishDiscussNum = publishDiscussNum;
	}

	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHideName() {
		return hideName;
	}
	public void setHideName(String hideName) {
		this.hideName = hideName;
	}

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUpCount() {
        return upCount;
    }

    public void setUpCount(String upCount) {
        this.upCount = upCount;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * This is true only when the stored string is exactly "1". Null, "" and "0" all give false.
     */
    public boolean isFaceImgUploaded() {
        return !TextUtils.isEmpty(faceImgUploaded) && "1".equals(faceImgUploaded);
    }

    /**
     * This turns the boolean into the "1"/"0" string that is stored and that isFaceImgUploaded
     * compares against.
     */
    public void setFaceImgUploaded(boolean faceImgUploaded) {
        // 服务器用1/0表示数据
        this.faceImgUploaded = faceImgUploaded?"1":"0";
    }

    /**
     * The stored string is parsed on each call through NumberUtil.toInt, so the int is not cached
     * and always reflects the last setVerifyStatus.
     */
    public int getVerifyStatus() {
        return NumberUtil.toInt(verifyStatus);
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getIsLifeInsuranceAgent() {
        return isLifeInsuranceAgent;
    }

    public void setIsLifeInsuranceAgent(String isLifeInsuranceAgent) {
        this.isLifeInsuranceAgent = isLifeInsuranceAgent;
    }

    /**
     * This lists the id and the main profile fields only. Follow, fan and live-stream counts, the
     * boolean-style flags and the fields that are not stored are left out.
     */
    @Override
    public String toString() {
        return "ModifyPersonalInformation [id=" + id + ", searchedUserId=" + searchedUmId + ", userImg="
                + userImg + ", userName=" + userName + ", sex=" + sex
                + ", sign=" + sign + ", gradelcon=" + gradelcon
                + ", grade=" + grade + ", rank=" + rank + ", hideRank=" + hideRank
                + ", gold=" + gold + ", rv=" + rv + ", companyId=" + companyId + ", phoneNum="
                + phoneNum + ", personType=" + personType + ", publishNum=" + publishNum +", nickName=" +nickName
                + ", publishCourseNum=" + publishCourseNum + ", publishDiscussNum=" + publishDiscussNum
                + ", favouriteNum=" + favouriteNum + ", isIm=" + isIm
                + ", userJID=" + userJID + "]";
    }
}
