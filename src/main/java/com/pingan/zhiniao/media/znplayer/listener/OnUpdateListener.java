/*
 * Callback that receives the current playback position as an int.
 */
package com.pingan.zhiniao.media.znplayer.listener;

/**
 * 进度更新
 */
public interface OnUpdateListener {
    void onUpdate(int nowDuration);
}
