/*
 * Wraps a face detector manager so callers need not track its lifecycle. init obtains the manager
 * asynchronously through FaceDetectorInitHelper, and until it arrives, or after a successful
 * release, every detection call returns without doing anything. The listener and the motion list
 * may be given before init finishes: the listener is attached in initSuccess, and the motion list
 * is pushed on each startDetect. Calls to setMotions, start, stop, release, frame detection and
 * log collection are caught, logged and passed to reportOperationError instead of being thrown.
 */
package com.pingan.course.module.ai.face.wrap;

import android.app.Activity;

import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.common.core.log.ZNLog;
import com.pingan.course.module.ai.face.utils.FaceDetectorInitHelper;
import com.tencent.bugly.imsdk.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 对SDK中FaceDetectorManager的封装
 * <p>
 * 1、不会抛出release后通过其余接口调用后的异常
 * 2、会将接口调用中的异常通过CrashReport上报，便于调试
 */
public class FaceDetectFunction implements IFaceDetectFunction {
    /**
     * Null until initSuccess delivers it, and again after a successful release; each operation
     * checks it first.
     */
    private PaFaceDetectorManager mPaFaceDetectorManager;
    /**
     * True only from the end of initSuccess until the next release.
     */
    private boolean mHasInit;
    private FaceDetectInitCallBack mInitCallBack;
    /**
     * Kept so a listener given before init completes can still be attached once the manager
     * arrives.
     */
    private FaceDetectListenerAdapter mListenerAdapter;
    private int mMultiFaceMode;
    /**
     * Last list given to setMotions; it reaches the manager only when startDetect runs.
     */
    private List<Integer> mDetectorMode;

    public void init(Activity activity, final FaceDetectInitCallBack callBack) {
        this.mInitCallBack = callBack;
        FaceDetectorInitHelper.init(activity, new FaceDetectorInitHelper.InitCallback() {
            @Override
            public void initSuccess(PaFaceDetectorManager paFaceDetectorManager) {
                mPaFaceDetectorManager = paFaceDetectorManager;
                if (mInitCallBack != null){
                    // success() runs before the listener is attached and before mHasInit is set,
                    // so isHasInit() still returns false inside that callback.
                    mInitCallBack.success();
                }
                mPaFaceDetectorManager.setScreenBrightnessEnable(false);
                // Attaches a listener that setCallBack stored while the manager was still null.
                if (mListenerAdapter != null) {
                    mPaFaceDetectorManager.setOnFaceDetectorListener(mListenerAdapter);
                }
                mHasInit = true;
            }

            @Override
            public void initFail(boolean initResult,Throwable throwable) {
                // On failure the manager stays null, so all later operations remain no-ops.
                if (mInitCallBack != null) {
                    mInitCallBack.fail(initResult, throwable);
                }
            }
        });
    }

    @Override
    public void setCallBack(FaceDetectListenerAdapter callBack) {
        // Stored first so that, if the manager is not ready yet, initSuccess attaches it later.
        this.mListenerAdapter = callBack;
        if (mPaFaceDetectorManager == null) {
            return;
        }
        mPaFaceDetectorManager.setOnFaceDetectorListener(callBack);
    }

    @Override
    public void setMotions(List<Integer> mode) {
        this.mDetectorMode = mode;
        if (mPaFaceDetectorManager == null) {
            return;
        }
    }


    @Override
    public void startDetect() {
        if (mPaFaceDetectorManager == null) {
            return;
        }
        try {
            // A null list becomes an empty one, and a copy is passed so the manager holds its own
            // list rather than the caller's.
            if (mDetectorMode == null) {
                mDetectorMode = new ArrayList<>();
            }
            mPaFaceDetectorManager.setMotions(new ArrayList<>(mDetectorMode));
            mPaFaceDetectorManager.startFaceDetect();
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            reportOperationError(e);
        }
    }

    @Override
    public void stopDetect() {
        if (mPaFaceDetectorManager == null) {
            return;
        }
        try {
            mPaFaceDetectorManager.stopFaceDetect();
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            reportOperationError(e);
        }
    }

    @Override
    public void release() {
        // Cleared even when no manager exists. If release throws, the reference is kept, so later
        // calls still reach the old manager.
        mHasInit = false;
        if (mPaFaceDetectorManager == null) {
            return;
        }
        try {
            mPaFaceDetectorManager.release();
            mPaFaceDetectorManager = null;
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            reportOperationError(e);
        }
    }

    @Override
    public void detectPreviewFrame(int index, byte[] data, int width, int height, int format, int rotation) {
        if (mPaFaceDetectorManager == null) {
            return;
        }
        try {
            mPaFaceDetectorManager.detectPreviewFrame(index, data, width, height, format, rotation);
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            reportOperationError(e);
        }
    }

    public boolean isHasInit() {
        return mHasInit;
    }

    public void reportOperationError(Throwable e) {
        // The original exception becomes both the cause and a suppressed entry, so the crash
        // report carries this module's own type with the full trace attached.
        Throwable throwable = new FaceModuleException(e);
        throwable.addSuppressed(e);
        CrashReport.postCatchedException(throwable);
    }

    @Override
    public void collectLog() {
        if (mPaFaceDetectorManager == null) {
            return;
        }
        try {
            mPaFaceDetectorManager.collectLog();
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            reportOperationError(e);
        }
    }
}
