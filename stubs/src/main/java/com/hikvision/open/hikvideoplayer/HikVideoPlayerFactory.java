// Stand-in for the Hikvision ISC open SDK "HikVideoPlayer" (com.hikvision.open.hikvideoplayer),
// not the real one: a camera-free device stand-in written from the app's callers. It opens no
// stream and reaches no server.
package com.hikvision.open.hikvideoplayer;

public class HikVideoPlayerFactory {

    private static boolean sInitialized;

    public static void initLib(String logPath, boolean printLog) {
        sInitialized = true;
    }

    public static HikVideoPlayer provideHikVideoPlayer() {
        if (!sInitialized) {
            throw new IllegalStateException("HikVideoPlayerFactory.initLib was not called");
        }
        return new StandInHikVideoPlayer();
    }
}
