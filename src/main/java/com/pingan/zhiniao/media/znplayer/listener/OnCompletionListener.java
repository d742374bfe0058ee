/*
 * Single callback that signals playback has reached completion.
 */
package com.pingan.zhiniao.media.znplayer.listener;

public interface OnCompletionListener {
    void onCompletion();
}
