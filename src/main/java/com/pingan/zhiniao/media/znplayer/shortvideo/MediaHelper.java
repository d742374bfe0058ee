package com.pingan.zhiniao.media.znplayer.shortvideo;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared state of the short video engine: the main thread handler its callbacks are posted to and
 * the size of the video being played.
 */
public class MediaHelper {
    private static MediaHelper sInstance;

    /**
     * Always posts to the main looper, whichever thread first calls instance().
     */
    public Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Zero until the engine sets a video size.
     */
    public int currentVideoWidth;
    public int currentVideoHeight;

    /**
     * Synchronized so that two threads calling this first can't each create an instance.
     */
    public static synchronized MediaHelper instance() {
        if (sInstance == null) {
            sInstance = new MediaHelper();
        }
        return sInstance;
    }
}
