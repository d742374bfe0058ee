/*
 * Holds a theme's classify name and classify id, and can be passed as a Serializable or as an
 * Android Parcel. The two strings go into the parcel as name then id, and the protected
 * constructor restores them in that exact order, so both sides must change together.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ContentTheme implements Serializable, Parcelable{
    private String classifyName;
    private String classifyId;
    public ContentTheme(){}

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    /**
     * Order must mirror writeToParcel: name first, then id.
     */
    protected ContentTheme(Parcel in) {
        this.classifyName = in.readString();
        this.classifyId = in.readString();
    }

    /**
     * Used by Android to recreate ContentTheme objects and arrays from a Parcel.
     */
    public static final Creator<ContentTheme> CREATOR = new Creator<ContentTheme>() {
        @Override
        public ContentTheme createFromParcel(Parcel in) {
            return new ContentTheme(in);
        }

        @Override
        public ContentTheme[] newArray(int size) {
            return new ContentTheme[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only plain strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classifyName);
        dest.writeString(this.classifyId);
    }
}
