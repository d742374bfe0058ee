/*
 * Wraps another OnAudioWidgetListener so that each event first reports an analytics call through a
 * weakly held CourseEventHelper. Play, pause, content click and stop are then forwarded to the
 * wrapped listener. Expand and collapse are only reported and never forwarded. Until
 * setEventHelper is called, or after the helper has been collected, reporting is skipped and
 * forwarding still happens.
 */
package com.pingan.module.course_detail.audiocourse.view;

import com.pingan.module.course_detail.support.CourseEventHelper;

import java.lang.ref.WeakReference;

/**
 * 发送后台音频打点并转发给原监听器的代理
 */
public class OnAudioWidgetListenerProxy extends OnAudioWidgetListener {

    /**
     * Held weakly so the proxy does not keep the helper alive; stays null until setEventHelper
     * runs.
     */
    private WeakReference<CourseEventHelper> mEventHelperWR;
    private OnAudioWidgetListener mOriginListener;

    public OnAudioWidgetListenerProxy(OnAudioWidgetListener originListener) {
        this.mOriginListener = originListener;
    }

    @Override
    public void onPlay() {
        if (mEventHelperWR != null && mEventHelperWR.get() != null) {
            mEventHelperWR.get().bgAudioPlay();
        }
        mOriginListener.onPlay();
    }

    @Override
    public void onPause() {
        if (mEventHelperWR != null && mEventHelperWR.get() != null) {
            mEventHelperWR.get().bgAudioPause();
        }
        mOriginListener.onPause();
    }

    @Override
    public void onContentClick() {
        if (mEventHelperWR != null && mEventHelperWR.get() != null) {
            mEventHelperWR.get().bgAudioEnterDetail();
        }
        mOriginListener.onContentClick();
    }

    @Override
    public void onExpand() {
        // Expanding reports true to bgAudioSwitch, and collapsing reports false.
        if (mEventHelperWR != null && mEventHelperWR.get() != null) {
            mEventHelperWR.get().bgAudioSwitch(true);
        }
    }

    @Override
    public void onCollapse() {
        if (mEventHelperWR != null && mEventHelperWR.get() != null) {
            mEventHelperWR.get().bgAudioSwitch(false);
        }
    }

    @Override
    public void onStop() {
        if (mEventHelperWR != null && mEventHelperWR.get() != null) {
            mEventHelperWR.get().bgAudioClose();
        }
        mOriginListener.onStop();
    }

    public void setEventHelper(CourseEventHelper eventHelper) {
        this.mEventHelperWR = new WeakReference<>(eventHelper);
    }
}
