/*
 * An event asking for the picture selector to be shown; it carries an available count, the host
 * Activity and Fragment, and whether a camera option is wanted.
 */
package com.pingan.component.event;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 展示图片选择
 */
public class ShowPicSelEvent extends ComponentEvent {

    private int availableSize;
    private Activity mActivity;
    private Fragment mFragment;
    private boolean mNeedCamera;

    /**
     * The activity and fragment are both stored without a null check. Only the camera flag can
     * change afterwards, through setNeedCamera.
     */
    public ShowPicSelEvent(int availableSize, Activity activity, Fragment fragment, boolean needCamera) {
        this.availableSize = availableSize;
        mActivity = activity;
        mFragment = fragment;
        mNeedCamera = needCamera;
    }

    public int getAvailableSize() {
        return availableSize;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public boolean isNeedCamera() {
        return mNeedCamera;
    }

    public void setNeedCamera(boolean needCamera) {
        mNeedCamera = needCamera;
    }
}
