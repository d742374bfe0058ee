// Stand-in for the PA face-detection SDK (com.pingan.ai.face), outside code that no registry
// serves; not the real one. It sees a face by a rule on the frame: see PaFaceDetectorManager.
package com.pingan.ai.face.manager.impl;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

/** The detector's reports, on the main thread. Codes: 1016 no face, 1020/1022 face passed, ... */
public abstract class OnPaFaceDetectorListener {

    public abstract void onDetectTips(int tips);

    public abstract void onDetectMotionType(int motionType);

    public abstract void onDetectComplete(int result, PaFaceDetectFrame frame);

    public abstract void onDetectMotionDone(int motionType, PaFaceDetectFrame frame);

    /** The frame a face was seen in. */
    public void onDetectFaceInfo(int tips, PaFaceDetectFrame frame) {
    }
}
