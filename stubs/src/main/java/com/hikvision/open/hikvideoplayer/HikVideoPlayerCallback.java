// Stand-in for the Hikvision ISC open SDK "HikVideoPlayer" (com.hikvision.open.hikvideoplayer),
// not the real one: a camera-free device stand-in written from the app's callers. It opens no
// stream and reaches no server.
package com.hikvision.open.hikvideoplayer;

public interface HikVideoPlayerCallback {

    enum Status {
        SUCCESS,
        FAILED,
        EXCEPTION,
        FINISH
    }

    void onPlayerStatus(Status status, int errorCode);
}
