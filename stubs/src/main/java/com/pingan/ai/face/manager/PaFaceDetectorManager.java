// Stand-in for the PA face-detection SDK (com.pingan.ai.face), outside code that no registry
// serves; not the real one. It has no face model: it sees a face by a rule on the frame.
//
// It keeps the detector's state (initialised, detecting, listener, motions) and, while detecting,
// looks at the centre of each NV21 preview frame's luminance plane (the middle half of its width
// and of its height): a face is there when that region is neither uniform (standard deviation at
// least MIN_DEVIATION) nor too dark or too bright (mean within MIN_MEAN..MAX_MEAN). Such a frame
// is reported as the face info with the frame, the tip "face passed" (1020), then complete, and
// the detection ends until startFaceDetect; any other frame gets the tip "no face" (1016). It
// checks no liveness motions and sends no logs anywhere.
package com.pingan.ai.face.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

import java.util.ArrayList;
import java.util.List;

public class PaFaceDetectorManager {

    public static final int TIPS_NO_FACE = 1016;
    public static final int TIPS_FACE_PASSED = 1020;

    private static final int MIN_MEAN = 40;
    private static final int MAX_MEAN = 215;
    private static final int MIN_DEVIATION = 8;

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

    /**
     * Takes one NV21 preview frame: the camera's facing (Camera.CameraInfo), the rotation it is
     * shown with in degrees, and its size.
     */
    public synchronized void detectPreviewFrame(int index, byte[] data, int cameraMode, int rotation, int width, int height) {
        if (!mDetecting || data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return;
        }
        final OnPaFaceDetectorListener listener = mListener;
        if (listener == null) {
            return;
        }
        if (!hasFace(data, width, height)) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDetectTips(TIPS_NO_FACE);
                }
            });
            return;
        }
        mDetecting = false;
        final PaFaceDetectFrame frame = new PaFaceDetectFrame();
        frame.frame = data.clone();
        frame.frmaeWidth = width;
        frame.frameHeight = height;
        // in the codes PaFaceDetectFrame lists
        frame.frmaeOri = rotation == 90 ? 0 : rotation == 180 ? 1 : rotation == 270 ? 2 : 3;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDetectFaceInfo(TIPS_FACE_PASSED, frame);
                listener.onDetectTips(TIPS_FACE_PASSED);
                listener.onDetectComplete(TIPS_FACE_PASSED, frame);
            }
        });
    }

    /** The rule above, over the luminance plane (the frame's first width * height bytes). */
    private static boolean hasFace(byte[] data, int width, int height) {
        long sum = 0;
        long squares = 0;
        int count = 0;
        for (int y = height / 4; y < height * 3 / 4; y++) {
            for (int x = width / 4; x < width * 3 / 4; x++) {
                int luma = data[y * width + x] & 0xff;
                sum += luma;
                squares += luma * luma;
                count++;
            }
        }
        if (count == 0) {
            return false;
        }
        double mean = (double) sum / count;
        double deviation = Math.sqrt(Math.max(0, (double) squares / count - mean * mean));
        return mean >= MIN_MEAN && mean <= MAX_MEAN && deviation >= MIN_DEVIATION;
    }
}
