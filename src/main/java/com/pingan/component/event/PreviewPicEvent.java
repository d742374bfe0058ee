/*
 * An event with no setters, asking for pictures to be previewed; it carries a context, a list of
 * absolute paths, a flag and an index.
 */
package com.pingan.component.event;

import android.content.Context;

import java.util.List;

/**
 * 预览图片
 */
public class PreviewPicEvent extends ComponentEvent {
    private Context mContext;
    private List<String> mAbsolutePath;
    private int mFlag;
    private int mIndex;

    /**
     * The list and the context are kept by reference, so later changes to the caller's list show
     * through getAbsolutePath. The index is not checked against the list size.
     */
    public PreviewPicEvent(Context context, List<String> absolutePath, int flag, int index) {
        mContext = context;
        mAbsolutePath = absolutePath;
        mFlag = flag;
        mIndex = index;
    }

    public Context getContext() {
        return mContext;
    }

    public List<String> getAbsolutePath() {
        return mAbsolutePath;
    }

    public int getFlag() {
        return mFlag;
    }

    public int getIndex() {
        return mIndex;
    }
}
