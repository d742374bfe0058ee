// Stand-in for the Hikvision MCRSDK (com.hik.mcrsdk), not the real one: a device stand-in written
// from the app's callers. It has no RTSP or talk stack and reaches no server.
//
// Engines are created and released; a session cannot start (there is no network stack), so
// startRtspProc fails with RTSP_NOT_CONNECTED.
package com.hik.mcrsdk.rtsp;

import java.util.HashMap;
import java.util.Map;

public class RtspClient {

    public static final int RTSP_NO_ERROR = 0;
    public static final int RTSP_NOT_INITIALIZED = 1;
    public static final int RTSP_BAD_ENGINE = 2;
    public static final int RTSP_BAD_URL = 3;
    public static final int RTSP_NOT_CONNECTED = 4;

    private static final RtspClient sInstance = new RtspClient();
    private static boolean sInitialized;

    private final Map<Integer, RtspClientCallback> mEngines = new HashMap<>();
    private int mNextEngine = 0;
    private int mLastError = RTSP_NO_ERROR;

    public static void initLib() {
        sInitialized = true;
    }

    public static RtspClient getInstance() {
        return sInstance;
    }

    /** Returns the new engine id, or -1 (see getLastError). */
    public synchronized int createRtspClientEngine(RtspClientCallback callback, int type) {
        if (!sInitialized) {
            mLastError = RTSP_NOT_INITIALIZED;
            return -1;
        }
        int id = mNextEngine++;
        mEngines.put(id, callback);
        mLastError = RTSP_NO_ERROR;
        return id;
    }

    public synchronized boolean startRtspProc(int engineId, String url, String user, String password) {
        if (!mEngines.containsKey(engineId)) {
            mLastError = RTSP_BAD_ENGINE;
        } else if (url == null || !url.startsWith("rtsp://")) {
            mLastError = RTSP_BAD_URL;
        } else {
            mLastError = RTSP_NOT_CONNECTED;
        }
        return false;
    }

    public synchronized boolean stopRtspProc(int engineId) {
        mLastError = mEngines.containsKey(engineId) ? RTSP_NO_ERROR : RTSP_BAD_ENGINE;
        return mLastError == RTSP_NO_ERROR;
    }

    public synchronized boolean releaseRtspClientEngineer(int engineId) {
        mLastError = mEngines.remove(engineId) != null ? RTSP_NO_ERROR : RTSP_BAD_ENGINE;
        return mLastError == RTSP_NO_ERROR;
    }

    public synchronized int getLastError() {
        return mLastError;
    }
}
