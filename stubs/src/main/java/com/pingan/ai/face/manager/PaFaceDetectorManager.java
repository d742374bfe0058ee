// Stand-in for the PA face-detection SDK (com.pingan.ai.face), outside code that no registry
// serves; not the real one. It has no face model: see PaFaceDetectorManager.
//
// It keeps the detector's state (initialised, detecting, listener, motions) and takes preview
// frames while detecting, but has no face model: every frame is reported as "no face" (tip 1016),
// so no detection completes. It sends no logs anywhere.
package com.pingan.ai.face.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

import java.util.ArrayList;
import java.util.List;

public class PaFaceDetectorManager {

    public static final int TIPS_NO_FACE = 1016;

    private static final PaFaceDetectorManager sInstance = new PaFaceDetectorManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mInitialized;
    private boolean mDetecting;
    private boolean mScreenBrightnessEnable = true;
    private boolean mLoggerEnable;
    private List<Integer> mMotions = new ArrayList<>();
    private OnPaFaceDetectorListener mListener;

    public static PaFaceDetectorManager getInstance() {
        return sInstance;
    }

    public synchronized boolean initFaceDetector(Activity activity) {
        mInitialized = activity != null;
        return mInitialized;
    }

    /** Whether the detector may raise the screen brightness while it runs. */
    public synchronized void setScreenBrightnessEnable(boolean enable) {
        mScreenBrightnessEnable = enable;
    }

    public synchronized void setLoggerEnable(boolean enable) {
        mLoggerEnable = enable;
    }

    /** Where the detector's log would be kept and sent; the stand-in keeps and sends none. */
    public void addLogCollector(Application application, String packageName, String appId, String url, String dir) {
    }

    public void collectLog() {
    }

    /** The liveness motions (blink, open mouth, ...) asked for; empty: plain detection. */
    public synchronized void setMotions(List<Integer> motions) {
        mMotions = motions == null ? new ArrayList<Integer>() : new ArrayList<>(motions);
    }

    public synchronized void setOnFaceDetectorListener(OnPaFaceDetectorListener listener) {
        mListener = listener;
    }

    public synchronized void startFaceDetect() {
        if (!mInitialized) {
            throw new IllegalStateException("initFaceDetector was not called");
        }
        mDetecting = true;
    }

    public synchronized void stopFaceDetect() {
        mDetecting = false;
    }

    public synchronized void release() {
        mDetecting = false;
        mInitialized = false;
        mListener = null;
    }

    /** Takes one preview frame (format: an ImageFormat, rotation in degrees). */
    public synchronized void detectPreviewFrame(int index, byte[] data, int width, int height, int format, int rotation) {
        if (!mDetecting || data == null) {
            return;
        }
        final OnPaFaceDetectorListener listener = mListener;
        if (listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDetectTips(TIPS_NO_FACE);
                }
            });
        }
    }
}
