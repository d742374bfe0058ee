// Stand-in for the Hikvision ISC open SDK "HikVideoPlayer" (com.hikvision.open.hikvideoplayer),
// not the real one: a camera-free device stand-in written from the app's callers. It opens no
// stream and reaches no server.
package com.hikvision.open.hikvideoplayer;

import android.graphics.SurfaceTexture;

import hik.common.isms.hpsclient.AbsTime;

public interface HikVideoPlayer {

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    boolean startRealPlay(String url, HikVideoPlayerCallback callback);

    boolean startPlayback(String url, AbsTime startTime, AbsTime endTime, HikVideoPlayerCallback callback);

    boolean seekAbsPlayback(AbsTime seekTime, HikVideoPlayerCallback callback);

    void stopPlay();

    /** The time of the frame on screen, epoch milliseconds; -1 when nothing plays. */
    long getOSDTime();

    boolean startRecord(String path);

    void stopRecord();

    boolean capturePicture(String path);
}
