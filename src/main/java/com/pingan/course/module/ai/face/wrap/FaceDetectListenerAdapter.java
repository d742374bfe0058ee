package com.pingan.course.module.ai.face.wrap;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

/**
 * Detector listener with empty methods, so a caller overrides only what it needs.
 */
public abstract class FaceDetectListenerAdapter extends OnPaFaceDetectorListener {

    /**
     * Every callback here is a no-op, so any event a subclass does not override is dropped.
     */
    @Override
    public void onDetectTips(int tips) {
    }

    @Override
    public void onDetectMotionType(int motionType) {
    }

    @Override
    public void onDetectComplete(int result, PaFaceDetectFrame frame) {
    }

    @Override
    public void onDetectMotionDone(int motionType, PaFaceDetectFrame frame) {
    }
}
