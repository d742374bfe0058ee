/*
 * Holds the details of one host or live-stream participant, with display fields, apply or queue
 * state, and countdown values. It can be carried by Java serialization or by Android Parcel. The
 * Parcel constructor and writeToParcel must handle the same fields in the same order, because a
 * Parcel stores values by position only. getAnchorName and getAnchorOrgName fall back to name and
 * orgName, so an entity filled through either pair of setters still shows a name and an
 * organisation.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HostInfoEntity implements Serializable, Parcelable {
    private String anchorId;
    private String anchorName;
    private String orderNum;
    private String anchorPhoto;
    private String anchorOrgName;
    private String anchorHonor;

    private String name;
    private String orgName;

    /**
     * Kept apart from isInRoom and isApplyData; each flag is set on its own and none is derived
     * from another.
     */
    private boolean isCurrentLiveAnchor; //是否是当前主播
    private String applyTime;
    private long onLineSeconds;
    private boolean showRedPoint;
    /**
     * Starts at 0 and changes only through setSeconds or when read back from a Parcel; nothing in
     * this class counts it down.
     */
    private int seconds = 0;
    private boolean stopCountDown = false;
    private long when;
    private int overtime;
    private boolean isInRoom;
    private boolean isApplyData = false;

    private String deviceType;
    /**
     * Declared here, but it is the last value in the Parcel layout, after following.
     */
    private int specialLabel;

    private String userTag;
    private String idMlnEmp;
    private String empId;
    private String gameLevelNum;
    private String remark;
    private String roomId;
    private String score;
    private String orgCode;
    private String avatar;
    private String durationSumStr;
    private String enterpriseName;
    private String isDel;
    private String sex;
    private String userId;
    private String following;

    public boolean isApplyData() {
        return isApplyData;
    }

    public void setApplyData(boolean applyData) {
        isApplyData = applyData;
    }

    public String getAnchorHonor() {
        return anchorHonor;
    }

    public void setAnchorHonor(String anchorHonor) {
        this.anchorHonor = anchorHonor;
    }

    public boolean isStopCountDown() {
        return stopCountDown;
    }

    public void setStopCountDown(boolean stopCountDown) {
        this.stopCountDown = stopCountDown;
    }

    public long getWhen() {
        return when;
    }

    public void setWhen(long when) {
        this.when = when;
    }

    public int getOvertime() {
        return overtime;
    }

    public void setOvertime(int overtime) {
        this.overtime = overtime;
    }

    public boolean isInRoom() {
        return isInRoom;
    }

    public void setInRoom(boolean inRoom) {
        isInRoom = inRoom;
    }

    public boolean isCurrentLiveAnchor() {
        return isCurrentLiveAnchor;
    }

    public void setCurrentLiveAnchor(boolean currentLiveAnchor) {
        isCurrentLiveAnchor = currentLiveAnchor;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Uses orgName only when anchorOrgName is null, not when it is empty. With anchorOrgName null
     * and orgName "Branch A" the result is "Branch A"; with anchorOrgName "" the result is "".
     * Both null gives null.
     */
    public String getAnchorOrgName() {
        return anchorOrgName == null ? orgName : anchorOrgName;
    }

    public void setAnchorOrgName(String anchorOrgName) {
        this.anchorOrgName = anchorOrgName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    /**
     * Leaves every String null, every number 0 and every boolean false, apart from the explicit
     * initialisers on seconds, stopCountDown and isApplyData, which also give 0 and false.
     */
    public HostInfoEntity(){}


    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }


    public long getOnLineSeconds() {
        return onLineSeconds;
    }

    public void setOnLineSeconds(long onLineSeconds) {
        this.onLineSeconds = onLineSeconds;
    }

    public String getAnchorPhoto() {
        return anchorPhoto;
    }

    public void setAnchorPhoto(String anchorPhoto) {
        this.anchorPhoto = anchorPhoto;
    }

    /**
     * Same fallback as getAnchorOrgName: name is used only when anchorName is null. getName still
     * returns the raw name, so the two getters can differ.
     */
    public String getAnchorName() {
        return anchorName == null ? name : anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDurationSumStr() {
        return durationSumStr;
    }

    public void setDurationSumStr(String durationSumStr) {
        this.durationSumStr = durationSumStr;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIdMlnEmp() {
        return idMlnEmp;
    }

    public void setIdMlnEmp(String idMlnEmp) {
        this.idMlnEmp = idMlnEmp;
    }

    public String getGameLevelNum() {
        return gameLevelNum;
    }

    public void setGameLevelNum(String gameLevelNum) {
        this.gameLevelNum = gameLevelNum;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }



    /**
     * Restores fields in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field in one method without the other shifts every later read onto the wrong value or type.
     */
    protected HostInfoEntity(Parcel in) {
        anchorId = in.readString();
        anchorName = in.readString();
        orderNum = in.readString();
        anchorPhoto = in.readString();
        anchorOrgName = in.readString();
        anchorHonor = in.readString();
        name = in.readString();
        orgName = in.readString();
        // Booleans travel as a single byte; any non-zero byte reads back as true, matching the 1
        // or 0 that writeToParcel writes.
        isCurrentLiveAnchor = in.readByte() != 0;
        applyTime = in.readString();
        // Reads a long here and at when. Reading an int instead would take only half the value and
        // misalign every read after it.
        onLineSeconds = in.readLong();
        showRedPoint = in.readByte() != 0;
        seconds = in.readInt();
        stopCountDown = in.readByte() != 0;
        when = in.readLong();
        overtime = in.readInt();
        isInRoom = in.readByte() != 0;
        isApplyData = in.readByte() != 0;
        deviceType = in.readString();
        userTag = in.readString();
        idMlnEmp = in.readString();
        empId = in.readString();
        gameLevelNum = in.readString();
        remark = in.readString();
        roomId = in.readString();
        score = in.readString();
        orgCode = in.readString();
        avatar = in.readString();
        durationSumStr = in.readString();
        enterpriseName = in.readString();
        isDel = in.readString();
        sex = in.readString();
        userId = in.readString();
        following = in.readString();
        // Read last to mirror its final position in writeToParcel, even though the field is
        // declared earlier in the class.
        specialLabel = in.readInt();
    }

    /**
     * Android finds this factory through the public static CREATOR field to rebuild entities and
     * arrays from a Parcel. It must keep that name and modifiers.
     */
    public static final Creator<HostInfoEntity> CREATOR = new Creator<HostInfoEntity>() {
        @Override
        public HostInfoEntity createFromParcel(Parcel in) {
            return new HostInfoEntity(in);
        }

        @Override
        public HostInfoEntity[] newArray(int size) {
            // Returns an array of nulls; the framework fills the slots through createFromParcel.
            return new HostInfoEntity[size];
        }
    };

    public int getSpecialLabel() {
        return specialLabel;
    }

    public void setSpecialLabel(int specialLabel) {
        this.specialLabel = specialLabel;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads. Nullable Strings are written as they
        // are, so null fields come back as null.
        dest.writeString(anchorId);
        dest.writeString(anchorName);
        dest.writeString(orderNum);
        dest.writeString(anchorPhoto);
        dest.writeString(anchorOrgName);
        dest.writeString(anchorHonor);
        dest.writeString(name);
        dest.writeString(orgName);
        // Encodes the flag as 1 or 0 so the reader's non-zero test restores it.
        dest.writeByte((byte) (isCurrentLiveAnchor ? 1 : 0));
        dest.writeString(applyTime);
        dest.writeLong(onLineSeconds);
        dest.writeByte((byte) (showRedPoint ? 1 : 0));
        dest.writeInt(seconds);
        dest.writeByte((byte) (stopCountDown ? 1 : 0));
        dest.writeLong(when);
        dest.writeInt(overtime);
        dest.writeByte((byte) (isInRoom ? 1 : 0));
        dest.writeByte((byte) (isApplyData ? 1 : 0));
        dest.writeString(deviceType);
        dest.writeString(userTag);
        dest.writeString(idMlnEmp);
        dest.writeString(empId);
        dest.writeString(gameLevelNum);
        dest.writeString(remark);
        dest.writeString(roomId);
        dest.writeString(score);
        dest.writeString(orgCode);
        dest.writeString(avatar);
        dest.writeString(durationSumStr);
        dest.writeString(enterpriseName);
        dest.writeString(isDel);
        dest.writeString(sex);
        dest.writeString(userId);
        dest.writeString(following);
        // Kept last; any new field should be appended after it in both this method and the Parcel
        // constructor.
        dest.writeInt(specialLabel);
    }
}
