/*
 * Parcelable record of an exam result: id, subject, number of correct answers, total questions,
 * begin and end times, and whether it was passed. writeToParcel and the Parcel constructor move
 * the fields in one fixed order: two strings, two ints, two longs, then one byte.
 */
package com.pingan.zhiniao.media.znplayer.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 考试详细
 */
@SuppressWarnings("unused")
public class ZNTest implements Parcelable {
    /** 考试编号 */
    String unique;
    /** 考试名字 */
    String subject;
    /** 正确题目数量 */
    int trueNum;
    /** 总试题数量 */
    int totalNo;
    /** 开始时间 */
    long beginTime;
    /** 结束时间 */
    long endTime;
    /** 是否通过 */
    boolean isPass;

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getTrueNum() {
        return trueNum;
    }

    public void setTrueNum(int trueNum) {
        this.trueNum = trueNum;
    }

    public int getTotalNo() {
        return totalNo;
    }

    public void setTotalNo(int totalNo) {
        this.totalNo = totalNo;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isPass() {
        return isPass;
    }

    public void setPass(boolean pass) {
        isPass = pass;
    }

    public ZNTest() {
    }

    /**
     * Reads must happen in exactly the write order; reading a long as an int, for example, would
     * shift every later field.
     */
    protected ZNTest(Parcel in) {
        unique = in.readString();
        subject = in.readString();
        trueNum = in.readInt();
        totalNo = in.readInt();
        beginTime = in.readLong();
        endTime = in.readLong();
        // The flag is written as 0x01 or 0x00, and any nonzero byte reads back as true.
        isPass = in.readByte() != 0x00;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unique);
        dest.writeString(subject);
        dest.writeInt(trueNum);
        dest.writeInt(totalNo);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
        dest.writeByte((byte) (isPass ? 0x01 : 0x00));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild an exam from a Parcel or to allocate a typed array; it
     * delegates to the protected constructor.
     */
    public static final Creator<ZNTest> CREATOR = new Creator<ZNTest>() {
        @Override
        public ZNTest createFromParcel(Parcel in) {
            return new ZNTest(in);
        }

        @Override
        public ZNTest[] newArray(int size) {
            return new ZNTest[size];
        }
    };
}
