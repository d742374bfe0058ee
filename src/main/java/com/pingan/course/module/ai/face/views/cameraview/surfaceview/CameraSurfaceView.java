/*
 * Wraps a legacy android.hardware.Camera around a SurfaceView that it creates and adds to a
 * caller's container, and forwards each NV21 preview frame to a registered PreviewCallback.
 * Callers must run initPreview or initCornerPreview first, since those create mHolder. openCamera
 * then registers this object for surface events, probes camera access, opens the camera facing
 * mCameraMode and fixes preview size, focus and frame rate. The preview is attached and started
 * from surfaceChanged once the surface exists, and surfaceDestroyed stops it and releases the
 * camera. The size, rotation and mode chosen along the way are exposed through the getters for
 * whoever consumes the frames.
 */
package com.pingan.course.module.ai.face.views.cameraview.surfaceview;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pingan.common.core.log.ZNLog;
import com.pingan.course.module.ai.face.views.CornerSurfaceView;
import com.pingan.course.module.ai.face.views.cameraview.impl.PreviewCallback;
import com.pingan.course.module.ai.face.views.cameraview.utils.CameraUtil;

import java.io.IOException;
import java.util.List;

public class CameraSurfaceView implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private Context mContext;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mHolder;
    private Camera mCamera;
    private Camera.Parameters mCameraParameters;
    private PreviewCallback mPreviewCallback;
    /**
     * 当前的摄像头
     */
    private int mCameraMode = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Preview frame size in pixels picked in openCamera; frames passed to onPreviewFrame are NV21
     * buffers of this size.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Rotation in degrees passed to setDisplayOrientation, recomputed on each startPreview and on
     * each orientation change.
     */
    private int mCameraDisplayOrientation;
    /**
     * Aspect ratio used to pick the preview size; 0, the default, means no ratio was given and
     * openCamera asks for a size against 480 and 640 instead.
     */
    private float mRadio;
    private boolean hasCamera = false;

    public CameraSurfaceView(Context context) {
        this.mContext = context;
    }

    /**
     * Creates a plain SurfaceView and its holder; openCamera and startPreview both use mHolder, so
     * this or initCornerPreview has to run before them.
     */
    public void initPreview(ViewGroup container, FrameLayout.LayoutParams layoutParams) {
        mSurfaceView = new SurfaceView(mContext);
        mHolder = mSurfaceView.getHolder();
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceView.setLayoutParams(layoutParams);
        container.addView(mSurfaceView);
    }

    /**
     * Same as initPreview but with a CornerSurfaceView layered above other SurfaceViews, and it
     * stores radio so openCamera chooses the preview size by that ratio.
     */
    public void initCornerPreview(ViewGroup container, FrameLayout.LayoutParams layoutParams, float radio) {
        mRadio = radio;
        mSurfaceView = new CornerSurfaceView(mContext);
        mSurfaceView.setZOrderMediaOverlay(true); // 居于其他SurfaceView的上方
        mHolder = mSurfaceView.getHolder();
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceView.setLayoutParams(layoutParams);
        container.addView(mSurfaceView);
    }


    /**
     * Returns true only when a camera was opened and configured; it does not start the preview,
     * which waits for surfaceChanged through the callback registered on the first line.
     */
    public boolean openCamera() {
        mHolder.addCallback(this);

        // Any camera held from an earlier call is released before the access probe, which opens a
        // camera of its own.
        if (mCamera != null) {
            relaseCamera();
        }

        if (!checkCameraPermission()) {
            return false;
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int countNumber = Camera.getNumberOfCameras();//获取摄像头个数
        // Opens the first camera whose facing matches mCameraMode; on a device with a single
        // camera that camera is opened whatever its facing.
        for (int i = 0; i < countNumber; i++) {
            Camera.getCameraInfo(i, cameraInfo);//获取摄像头信息
            if (cameraInfo.facing == mCameraMode) {//根据标志打开前后视摄像头
                mCamera = Camera.open(i);
                break;
            } else if (countNumber == 1) {
                mCamera = Camera.open(i);
                mCameraMode = i;
            }
        }

        if (mCamera == null) {
            return false;
        }

        mCameraParameters = mCamera.getParameters();
        Camera.Size previewSize = null;
        // With radio 0 CameraUtil picks from the supported sizes against 480 and 640; otherwise
        // the stored ratio drives the choice.
        if (mRadio != 0) {
            previewSize = CameraUtil.getRadioPreviewSize(mCameraParameters.getSupportedPreviewSizes(), mRadio);
        } else {
            previewSize = CameraUtil.getPropPreviewSize(mCameraParameters.getSupportedPreviewSizes(), 480, 640);
        }
        mWidth = previewSize.width;
        mHeight = previewSize.height;
        mCameraParameters.setPreviewFormat(ImageFormat.NV21);
        mCameraParameters.setPreviewSize(mWidth, mHeight);

        // Focus modes are tried in this order: continuous picture, fixed, infinity, continuous
        // video, then the first mode the camera lists.
        List<String> mSupportedFocus = mCameraParameters.getSupportedFocusModes();// 获取摄像头支持的对焦方式
        if (mSupportedFocus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){ // 连续对焦模式
            mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }else if(mSupportedFocus.contains(Camera.Parameters.FOCUS_MODE_FIXED)){ // 固定对焦
            mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
        }else if(mSupportedFocus.contains(Camera.Parameters.FOCUS_MODE_INFINITY)){// 无穷远对焦
            mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
        }else if(mSupportedFocus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)){
            mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }else{
            mCameraParameters.setFocusMode(mSupportedFocus.get(0));
        }

        // 帧率设置
        List<Integer> mSupportedFrameRates = mCameraParameters.getSupportedPreviewFrameRates();
        // 30 fps is requested only when the camera lists it; otherwise the camera's default rate
        // is kept.
        if (mSupportedFrameRates != null && mSupportedFrameRates.contains(30)) {
            mCameraParameters.setPreviewFrameRate(30);
        }
        // 设置相机的参数
        mCamera.setParameters(mCameraParameters);
        return true;
    }

    /**
     * Access is judged only by whether a camera can really be opened, with no check of the
     * manifest permission here.
     */
    private boolean checkCameraPermission() {
        return cameraIsCanUse();
    }

    /**
     * Opens the default camera, or the first camera when there is no default, and writes its
     * parameters back to test access; any exception means the camera is unavailable, and the test
     * camera is always released.
     */
    public boolean cameraIsCanUse() {
        boolean isCanUse = true;

        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            if (mCamera == null && Camera.getNumberOfCameras() > 0) {
                mCamera = Camera.open(0);
            }
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }

    /**
     * Applies the rotation for the current display and mode, routes frames to onPreviewFrame and
     * starts the preview; an IOException from setPreviewDisplay is logged and the preview is then
     * not started.
     */
    public void startPreview() {
        if (mCamera != null) {
            try {
                mCameraDisplayOrientation = CameraUtil.getCameraDisplayOrientation(mContext, mCameraMode);// 获取摄像头旋转角度
                mCamera.setPreviewDisplay(mHolder); // 通过SurfaceView显示取景画面
                mCamera.setDisplayOrientation(mCameraDisplayOrientation);
                mCamera.setPreviewCallback(this);
                mCamera.startPreview();
            } catch (IOException e) {
                ZNLog.printStacktrace(e);
                e.printStackTrace();
            }
        }
    }

    public void onCameraDisplayOrientationChange() {
        if (mCamera == null) {
            return;
        }
        mCameraDisplayOrientation = CameraUtil.getCameraDisplayOrientation(mContext, mCameraMode);// 获取摄像头旋转角度
        mCamera.setDisplayOrientation(mCameraDisplayOrientation);
    }

    public void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /**
     * Clearing the frame callback before release keeps frames from reaching onPreviewFrame for a
     * released camera, and nulling mCamera turns later preview calls into no-ops.
     */
    private void relaseCamera() {
        try {
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * Only drops the context and frame callback references; the camera itself is released in
     * surfaceDestroyed.
     */
    public void relase() {
        if (mContext != null) {
            mContext = null;
        }
        if (mPreviewCallback != null) {
            mPreviewCallback = null;
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    /**
     * Restarts the preview on each surface change so it runs on the current surface; nothing
     * happens before openCamera has succeeded.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null) {
            stopPreview();
            startPreview();
        }
    }

    /**
     * Removing the callback here means a later openCamera has to register it again, which it does
     * on its first line.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopPreview();
        mHolder.removeCallback(this);
        relaseCamera();
    }


    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mPreviewCallback == null) {
            return;
        }
        mPreviewCallback.onPreviewFrame(data);
    }

    public void setPreviewCallback(PreviewCallback previewCallback) {
        mPreviewCallback = previewCallback;
    }

    public int getCameraOri() {
        return mCameraDisplayOrientation;
    }

    public int getCameraWidth() {
        return mWidth;
    }

    public int getCameraHeight() {
        return mHeight;
    }

    public int getCameraMode() {
        return mCameraMode;
    }

    /**
     * Calls setZOrderOnTop rather than setZOrderMediaOverlay, so true places the surface above the
     * window itself, not only above other media surfaces.
     */
    public void setZOrderMediaOverlay(boolean b) {
        if (mSurfaceView != null) {
            mSurfaceView.setZOrderOnTop(b);
        }
    }

}
