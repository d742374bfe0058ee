/*
 * Holds a classify name and source id that can travel either by Java serialization or as an
 * Android Parcel. Parcelling writes classifyName then sourceId, and the parcel constructor must
 * read them back in that same order.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Classify implements Serializable, Parcelable{
    private String classifyName;
    private String sourceId;
    public Classify(){}

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; swapping the order would mix up name
     * and id.
     */
    protected Classify(Parcel in) {
        this.classifyName = in.readString();
        this.sourceId = in.readString();
    }

    /**
     * The Parcelable factory that rebuilds instances through the protected constructor.
     */
    public static final Creator<Classify> CREATOR = new Creator<Classify>() {
        @Override
        public Classify createFromParcel(Parcel in) {
            return new Classify(in);
        }

        @Override
        public Classify[] newArray(int size) {
            return new Classify[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order here fixes the read order in the constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classifyName);
        dest.writeString(this.sourceId);
    }
}
