/*
 * Callback that reports whether face detector initialization succeeded or failed.
 */
package com.pingan.course.module.ai.face.wrap;

/**
 * Result of FaceDetectFunction.init.
 */
public interface FaceDetectInitCallBack {

    void success();

    void fail(boolean initResult, Throwable throwable);
}
