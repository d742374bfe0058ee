/*
 * Holds a web course's learning position (course id, page length, current page number) plus a list
 * of ZNTest items, and can be passed through an Android Parcel. Only the three scalar fields
 * travel through the parcel, written by writeToParcel and read back by the Parcel constructor in
 * the same order, so the test list of a copy built from a parcel stays null.
 */
package com.pingan.zhiniao.media.znplayer.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ZNWebCourseLearnInfo implements Parcelable {

    String courseId;

    int pageLength;

    int currentPageNo;

    List<ZNTest> test;

    public ZNWebCourseLearnInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.courseId);
        parcel.writeInt(this.pageLength);
        parcel.writeInt(this.currentPageNo);
    }

    protected ZNWebCourseLearnInfo(Parcel in) {
        this.courseId = in.readString();
        this.pageLength = in.readInt();
        this.currentPageNo = in.readInt();
    }

    /**
     * Android finds this CREATOR by reflection to rebuild instances; newArray only allocates the
     * typed array.
     */
    public static final Creator<ZNWebCourseLearnInfo> CREATOR = new Creator<ZNWebCourseLearnInfo>() {
        @Override
        public ZNWebCourseLearnInfo createFromParcel(Parcel source) {
            return new ZNWebCourseLearnInfo(source);
        }

        @Override
        public ZNWebCourseLearnInfo[] newArray(int size) {
            return new ZNWebCourseLearnInfo[size];
        }
    };

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getPageLength() {
        return pageLength;
    }

    public void setPageLength(int pageLength) {
        this.pageLength = pageLength;
    }

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public List<ZNTest> getTest() {
        return test;
    }

    public void setTest(List<ZNTest> test) {
        this.test = test;
    }
}
