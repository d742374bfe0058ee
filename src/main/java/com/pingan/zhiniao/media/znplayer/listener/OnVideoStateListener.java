/*
 * Video state callbacks: start, resume, stop, pause, prepared and completion.
 */
package com.pingan.zhiniao.media.znplayer.listener;

public interface OnVideoStateListener {
    void onStart();

    void onResume();

    void onStop();

    void onPause();

    void onPrepared();

    void onCompletion();
}
