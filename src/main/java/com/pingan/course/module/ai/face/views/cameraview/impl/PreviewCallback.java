package com.pingan.course.module.ai.face.views.cameraview.impl;

/**
 * Receives each NV21 preview frame of the camera views.
 */
public interface PreviewCallback {

    /**
     * Called once per preview frame; data holds that frame's NV21 bytes.
     */
    void onPreviewFrame(byte[] data);
}
