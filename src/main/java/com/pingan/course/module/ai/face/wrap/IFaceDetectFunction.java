package com.pingan.course.module.ai.face.wrap;

import java.util.List;

/**
 * Face detection as the app uses it; FaceDetectFunction wraps the SDK's manager behind it.
 */
public interface IFaceDetectFunction {

    void setCallBack(FaceDetectListenerAdapter callBack);

    void setMotions(List<Integer> mode);

    void startDetect();

    void stopDetect();

    void release();

    /**
     * data is one preview frame of width x height in the given format and rotation.
     */
    void detectPreviewFrame(int index, byte[] data, int width, int height, int format, int rotation);

    void collectLog();
}
