/*
 * Four playback lifecycle callbacks: start, pause, resume and stop.
 */
package com.pingan.zhiniao.media.znplayer.listener;

public interface OnMediaPlayerOperationListener {
    void onStart();

    void onPause();

    void onResume();

    void onStop();
}
