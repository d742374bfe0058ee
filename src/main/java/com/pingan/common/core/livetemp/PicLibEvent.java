/*
 * Event carrying a picture-library action type plus, depending on the constructor used, either
 * selected picture paths or indexes to delete.
 */
package com.pingan.common.core.livetemp;

import java.util.ArrayList;

public class PicLibEvent {

    private PicLibEventType mType;
    private String[] mSelectedPicPath;
    private int mRequestCode;
    private ArrayList<Integer> mDeleteIntegers;

    /**
     * Each constructor sets only its own payload, so the getters for the other payload return
     * null.
     */
    public PicLibEvent(final PicLibEventType type) {
        this.mType = type;
    }

    public PicLibEvent(final PicLibEventType type, final String[] selectedPicPath) {
        this.mType = type;
        this.mSelectedPicPath = selectedPicPath;
    }

    /**
     * A bare null second argument matches both two-argument constructors and does not compile;
     * cast it to pick one.
     */
    public PicLibEvent(PicLibEventType type, ArrayList<Integer> deleteIntegers) {
        this.mType = type;
        this.mDeleteIntegers = deleteIntegers;
    }

    public String[] getSelectedPicPath() {
        return mSelectedPicPath;
    }

    public ArrayList<Integer> getDeleteIntegers() {
        return mDeleteIntegers;
    }

    public PicLibEventType getType() {
        return mType;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public enum PicLibEventType {
        SELECTED,
        DELETE,
        MODIFY,
        NOACTION

    }
}
