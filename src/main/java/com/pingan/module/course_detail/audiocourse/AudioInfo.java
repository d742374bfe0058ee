/*
 * Describes one audio item to be played (its stream address, course and courseware ids and titles,
 * album image and playback flags) and can pass between components as a Parcelable. Callers fill an
 * instance through the setters. writeToParcel writes it, and CREATOR rebuilds it through the
 * Parcel constructor, which reads the fields back in exactly the write order. Only ten fields
 * travel through the parcel. form and reStart do not, so a rebuilt copy always has FORM_COURSE and
 * false for them.
 */
package com.pingan.module.course_detail.audiocourse;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioInfo implements Parcelable {

    /**
     * Values for form. FORM_COURSE is the default both for new instances and for instances rebuilt
     * from a parcel.
     */
    public static final int FORM_COURSE = 0;
    public static final int FORM_HOME = 1;
    private String strUrl;//播放地址
    private String courseTitle;//课程标题
    private String courseWareId;//课件id
    private String courseWareTitle;//课件标题
    private String imageUrl;//专辑图片
    private boolean needShowFloatView;//是否显示浮窗
    private String courseId;//音频课程id
    /**
     * Held as an int rather than a boolean and passed through writeInt/readInt unchanged. This
     * class gives no meaning to particular values.
     */
    private int canSeek; //是否可以快进
    private int form = FORM_COURSE;//跳转来源入口
    private boolean isStoreCourse;//是否是听过音频专辑
    private boolean canSpeed = true;//是否可以倍速播放
    private boolean playNew = true;//是否点击的页面不是当前音频页面
    private boolean reStart = false;//比如暂停了，这个状态是否需要更新位置

    /**
     * Sets the same values as the field initialisers. A default instance therefore has form
     * FORM_COURSE, canSpeed and playNew true, reStart false, canSeek 0 and every string null.
     */
    public AudioInfo() {
        form = FORM_COURSE;
        canSpeed = true;
        playNew = true;
        reStart = false;
    }

    /**
     * Must read in the order writeToParcel writes: six strings, the canSeek int, then bytes for
     * needShowFloatView, isStoreCourse, playNew and canSpeed. Any mismatch shifts every later
     * value. Of the defaults set first, only form and reStart survive, because the parcel does not
     * carry them.
     */
    protected AudioInfo(Parcel in) {
        form = FORM_COURSE;
        canSpeed = true;
        playNew = true;
        reStart = false;
        strUrl = in.readString();
        courseTitle = in.readString();
        courseWareId = in.readString();
        courseWareTitle = in.readString();
        imageUrl = in.readString();
        courseId = in.readString();
        canSeek = in.readInt();
        // Any nonzero byte reads as true, and writeToParcel writes only 1 or 0.
        needShowFloatView = in.readByte() != 0;
        isStoreCourse = in.readByte() != 0;
        playNew = in.readByte() != 0;
        canSpeed = in.readByte() != 0;
    }

    public static final Creator<AudioInfo> CREATOR = new Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel in) {
            return new AudioInfo(in);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };

    public boolean isStoreCourse() {
        return isStoreCourse;
    }

    public void setStoreCourse(boolean storeCourse) {
        isStoreCourse = storeCourse;
    }

    public boolean isCanSpeed() {
        return canSpeed;
    }

    public void setCanSpeed(boolean canSpeed) {
        this.canSpeed = canSpeed;
    }

    public int isCanSeek() {
        return canSeek;
    }

    public void setCanSeek(int canSeek) {
        this.canSeek = canSeek;
    }

    public void setPlayNew(boolean playNew) {
        this.playNew = playNew;
    }

    public boolean isPlayNew() {
        return playNew;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getStrUrl() {
        return strUrl;
    }

    public void setStrUrl(String strUrl) {
        this.strUrl = strUrl;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(String courseWareId) {
        this.courseWareId = courseWareId;
    }

    public String getCourseWareTitle() {
        return courseWareTitle;
    }

    public void setCourseWareTitle(String courseWareTitle) {
        this.courseWareTitle = courseWareTitle;
    }

    public boolean isReStart() {
        return reStart;
    }

    public void setReStart(boolean reStart) {
        this.reStart = reStart;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isNeedShowFloatView() {
        return needShowFloatView;
    }

    public void setNeedShowFloatView(boolean needShowFloatView) {
        this.needShowFloatView = needShowFloatView;
    }

    public int getForm() {
        return form;
    }

    public void setForm(int form) {
        this.form = form;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. A new field added here needs a matching read at the same
     * position in the Parcel constructor, or every value after it is read shifted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(strUrl);
        parcel.writeString(courseTitle);
        parcel.writeString(courseWareId);
        parcel.writeString(courseWareTitle);
        parcel.writeString(imageUrl);
        parcel.writeString(courseId);
        parcel.writeInt(canSeek);
        parcel.writeByte((byte) (needShowFloatView ? 1 : 0));
        parcel.writeByte((byte) (isStoreCourse ? 1 : 0));
        parcel.writeByte((byte) (playNew ? 1 : 0));
        parcel.writeByte((byte) (canSpeed ? 1 : 0));
    }
}
