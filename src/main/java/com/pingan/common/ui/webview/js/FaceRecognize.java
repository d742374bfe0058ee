/*
 * Declares face-recognition view operations: showing preview or verify backgrounds, plainly or as
 * dialogs, starting and stopping preview, and starting capture.
 */
package com.pingan.common.ui.webview.js;

/**
 * 对于人脸特征识别的一些操作
 */
public interface FaceRecognize {

    void showPreviewBg();

    void startPreview();

    void stopPreview();

    void showVerifyBg();

    void startCapture(String actions, String texts, String sound);

    void showPreviewBgDialog();

    void showVerifyBgDialog();
}
