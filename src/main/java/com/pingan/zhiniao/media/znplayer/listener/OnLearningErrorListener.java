/*
 * Callback that receives an integer error number raised during learning.
 */
package com.pingan.zhiniao.media.znplayer.listener;

public interface OnLearningErrorListener {
    /**
     * 学习过程中的错误.
     */
    void onLearningError(int errorNum);
}
