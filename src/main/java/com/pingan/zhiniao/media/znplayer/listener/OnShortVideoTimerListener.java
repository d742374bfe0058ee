/*
 * Timer callbacks for short-video learning: setting a VideoParam, lifecycle changes and integer
 * progress updates.
 */
package com.pingan.zhiniao.media.znplayer.listener;

import com.pingan.zhiniao.media.znplayer.shortvideo.VideoParam;

/**
 * 短视频学习监听器
 */
public interface OnShortVideoTimerListener {
    void onSetData(VideoParam param);

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onUpdata(int progress);
}
