/*
 * Callback that receives a learning duration as a long count of seconds.
 */
package com.pingan.zhiniao.media.znplayer.listener;

public interface OnLearningDurationListener {
    void onLearningDuration(long second);
}
