/*
 * Single callback that signals media preparation has finished.
 */
package com.pingan.zhiniao.media.znplayer.listener;

/**
 * 准备完成
 **/
public interface OnPreparedListener {

    void onPrepared();
}
