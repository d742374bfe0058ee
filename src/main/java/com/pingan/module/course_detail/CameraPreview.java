/*
 * Shows a camera's preview on a SurfaceView. The surface callbacks attach the camera and start
 * preview when the surface appears, and restart it with the display orientation whenever the
 * surface changes. The camera is opened and released elsewhere, so this view only drives the
 * preview and never releases it.
 */
package com.pingan.module.course_detail;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pingan.common.core.log.ZNLog;
import com.pingan.course.module.ai.face.views.cameraview.utils.CameraUtil;

/**
 * 相机预览：按屏幕方向和相机安装角度旋转预览画面
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = CameraPreview.class.getSimpleName();

    private final Camera mCamera;
    private final Camera.CameraInfo mCameraInfo;
    /**
     * A Surface.ROTATION_ constant fixed at construction, so a later screen rotation is not
     * reflected unless a new view is built.
     */
    private final int mDisplayRotation;

    public CameraPreview(Context context, Camera camera, Camera.CameraInfo cameraInfo, int displayRotation) {
        super(context);
        mCamera = camera;
        mCameraInfo = cameraInfo;
        mDisplayRotation = displayRotation;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Failures here, such as a camera that was already released, are only logged, and the
            // surface stays blank.
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            ZNLog.e(TAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 相机由 WebCameraHelper 释放
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Without a surface there is nothing to attach the preview to.
        if (holder.getSurface() == null) {
            return;
        }
        try {
            // Preview must be stopped before the orientation or display is changed; stopping a
            // preview that never started throws, and that is ignored.
            mCamera.stopPreview();
        } catch (Exception e) {
            // 预览未开始
        }
        try {
            mCamera.setDisplayOrientation(calculateOrientation());
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            ZNLog.e(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    /**
     * 前置摄像头需要镜像补偿
     */
    int calculateOrientation() {
        // Without camera info the preview is not rotated; for example, a back camera mounted at 90
        // on a ROTATION_0 screen gives 90.
        if (mCameraInfo == null) {
            return 0;
        }
        return CameraUtil.getDisplayOrientation(mCameraInfo, mDisplayRotation);
    }
}
