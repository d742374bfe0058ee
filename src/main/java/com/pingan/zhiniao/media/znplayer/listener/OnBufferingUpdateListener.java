/*
 * Callback that receives buffering progress as an integer percentage.
 */
package com.pingan.zhiniao.media.znplayer.listener;

public interface OnBufferingUpdateListener {
    /**
     * @param percern 进度百分比
     */
    void onBufferingUpdate(int percern);
}
