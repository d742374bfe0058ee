/*
 * Parcelable holder for the course the user is watching: course and courseware ids and names,
 * type, play URL, a seek time and a nullable canFF flag. writeToParcel and the Parcel constructor
 * handle the same fields in the same order: six strings, one flag byte, then the int. A new field
 * must therefore be added to both at the same position.
 */
package com.pingan.zhiniao.media.znplayer.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程
 */
@SuppressWarnings("unused")
public class ZNCourse implements Parcelable {
    /**
     * 记录用户观看到的课程ID
     * */
    private String courseId;
    /**
     * 记录用户观看到的课程名字
     * */
    private String courseName;
    /**
     * 记录用户观看到的课程包ID
     * */
    private String coursewareId;
    /**
     * 记录用户观看到的课程包名字
     * */
    private String courseWareName;
    /**
     *  课程类型
     */
    private String courseType;
    /**
     * 课程播放地址
     */
    private String playUrl;

    private int seekTime;

    /**
     * Declared as Boolean, so it can be null as well as true or false; the parcel format keeps all
     * three states.
     */
    private Boolean canFF;

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseWareName(String courseWareName) {
        this.courseWareName = courseWareName;
    }

    public String getCourseWareName() {
        return courseWareName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public Boolean getCanFF() {
        return canFF;
    }

    public void setCanFF(Boolean canFF) {
        this.canFF = canFF;
    }

    public int getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(int seekTime) {
        this.seekTime = seekTime;
    }

    public ZNCourse() {
    }

    /**
     * Reads must follow the write order in writeToParcel exactly, because a mismatch shifts every
     * later field.
     */
    protected ZNCourse(Parcel in) {
        courseId = in.readString();
        courseName = in.readString();
        coursewareId = in.readString();
        courseWareName = in.readString();
        courseType = in.readString();
        playUrl = in.readString();
        // 0: null, 1: true, 其他: false
        byte canFFVal = in.readByte();
        // Trace: Boolean.FALSE is written as 0x02 and read back here as false, and null comes back
        // as null rather than false.
        canFF = canFFVal == 0x00 ? null : canFFVal == 0x01;
        seekTime = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseId);
        dest.writeString(courseName);
        dest.writeString(coursewareId);
        dest.writeString(courseWareName);
        dest.writeString(courseType);
        dest.writeString(playUrl);
        // The byte encodes null as 0x00, true as 0x01 and false as 0x02, matching the decoding in
        // the Parcel constructor.
        dest.writeByte((byte) (canFF == null ? 0x00 : canFF ? 0x01 : 0x02));
        dest.writeInt(seekTime);
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to make typed arrays; it delegates
     * to the protected constructor.
     */
    public static final Creator<ZNCourse> CREATOR = new Creator<ZNCourse>() {
        @Override
        public ZNCourse createFromParcel(Parcel in) {
            return new ZNCourse(in);
        }

        @Override
        public ZNCourse[] newArray(int size) {
            return new ZNCourse[size];
        }
    };
}
