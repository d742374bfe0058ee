/*
 * Drives a legacy Camera preview onto a TextureView and forwards each NV21 frame to a registered
 * PreviewCallback, logging each step. When the radio variant of initPreview is used, this object
 * listens for surface texture events. onSurfaceTextureAvailable then opens and configures the
 * camera, binds the texture and starts the preview, and onSurfaceTextureDestroyed stops the camera
 * and releases it. openCamera checks the CAMERA permission and probes access first, storing the
 * result for isCmaeraCanUse. The chosen size, rotation and mode are read back through the getters,
 * and relase frees the camera and drops the context and callback.
 */
package com.pingan.course.module.ai.face.views.cameraview.surfaceview;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.support.v4.content.PermissionChecker;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.ai.face.views.cameraview.impl.PreviewCallback;
import com.pingan.course.module.ai.face.views.cameraview.utils.CameraUtil;

import java.io.IOException;
import java.util.List;

public class CameraTextureView implements Camera.PreviewCallback, TextureView.SurfaceTextureListener {

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private TextureView mSurfaceView;
    private Camera mCamera;
    private Camera.Parameters mCameraParameters;
    private PreviewCallback mPreviewCallback;
    /**
     * 当前的摄像头
     */
    private int mCameraMode = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Preview frame size in pixels picked in openCamera; each NV21 frame handed to the callback
     * has this size.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Rotation in degrees passed to setDisplayOrientation, recomputed on every startPreview and
     * orientation change.
     */
    private int mCameraDisplayOrientation;
    /**
     * Aspect ratio for picking the preview size; 0 means none was given and openCamera asks
     * CameraUtil against 480 and 640 instead.
     */
    private float mRadio;
    private boolean hasCamera = false;


    public CameraTextureView(Context context) {
        this.mContext = context;
    }

    /**
     * Adds a TextureView without a surface texture listener, so the camera is not opened or bound
     * automatically for it.
     */
    public void initPreview(ViewGroup container, FrameLayout.LayoutParams layoutParams) {
        mSurfaceView = new TextureView(mContext);
        mSurfaceView.setLayoutParams(layoutParams);
        container.addView(mSurfaceView);
    }

    /**
     * Registering this object as the listener is what later opens, binds and starts the camera
     * once the texture is ready.
     */
    public void initPreview(ViewGroup container, FrameLayout.LayoutParams layoutParams, float radio) {
        mRadio = radio;
        mSurfaceView = new TextureView(mContext);
        mSurfaceView.setSurfaceTextureListener(this);
        mSurfaceView.setLayoutParams(layoutParams);
        container.addView(mSurfaceView);

    }


    /**
     * Returns true only once a camera is open and configured; the permission and probe result is
     * stored first, so isCmaeraCanUse reflects this attempt even when false is returned early.
     */
    public boolean openCamera() {
        if (mCamera != null) {
            relaseCamera();
        }

        boolean isHavePermission = checkCameraPermission();
        this.cmaeraCanUse = isHavePermission;
        if (isHavePermission == false)
            return false;

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int countNumber = Camera.getNumberOfCameras();//获取摄像头个数
        // Opens the first camera whose facing matches mCameraMode; with a single camera that one
        // is opened whatever its facing.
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
        // A nonzero ratio drives the size choice; otherwise CameraUtil picks from the supported
        // sizes against 480 and 640.
        if (mRadio != 0)
            previewSize = CameraUtil.getRadioPreviewSize(mCameraParameters.getSupportedPreviewSizes(), mRadio);
        else
            previewSize = CameraUtil.getPropPreviewSize(mCameraParameters.getSupportedPreviewSizes(), 480, 640);
        mWidth = previewSize.width;
        mHeight = previewSize.height;
        mCameraParameters.setPreviewFormat(ImageFormat.NV21);
        mCameraParameters.setPreviewSize(mWidth, mHeight);

        // Focus preference order: continuous picture, fixed, infinity, continuous video, then the
        // first mode the camera lists.
        List<String> mSupportedFocus = mCameraParameters.getSupportedFocusModes();// 获取摄像头支持的对焦方式
        if (mSupportedFocus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) { // 连续对焦模式
            mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (mSupportedFocus.contains(Camera.Parameters.FOCUS_MODE_FIXED)) { // 固定对焦
            mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
        } else if (mSupportedFocus.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {// 无穷远对焦
            mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
        } else if (mSupportedFocus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else {
            mCameraParameters.setFocusMode(mSupportedFocus.get(0));
        }

        // 帧率设置
        List<Integer> mSupportedFrameRates = mCameraParameters.getSupportedPreviewFrameRates();
        // 30 fps is requested only when listed; otherwise the camera's default rate is kept.
        if (mSupportedFrameRates != null && mSupportedFrameRates.contains(30))
            mCameraParameters.setPreviewFrameRate(30);
        // 设置相机的参数
        mCamera.setParameters(mCameraParameters);
        return true;
    }

    /**
     * Without the CAMERA permission it shows a short toast and returns false; with it, the answer
     * comes from really opening the camera.
     */
    public boolean checkCameraPermission() {
        if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return cameraIsCanUse();// 试开摄像头检测是否可用
        } else {
            ToastN.show(mContext, R.string.ai_open_camera_fail, Toast.LENGTH_SHORT);
            return false;
        }
    }

    /**
     * Opens the default camera, or the first camera when there is no default, and writes back its
     * parameters; any exception means unavailable,
     * and the test camera is always released.
     */
    public boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            if (mCamera == null && Camera.getNumberOfCameras() > 0)
                mCamera = Camera.open(0);
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                ZNLog.printStacktrace(e);
            }
        }
        return isCanUse;
    }


    /**
     * No display target is set here; frames reach the screen only after setPreviewTexture has
     * bound the texture, as onSurfaceTextureAvailable does before calling this.
     */
    public void startPreview() {
        if (mCamera != null) {
            mCameraDisplayOrientation = CameraUtil.getCameraDisplayOrientation(mContext, mCameraMode);// 获取摄像头旋转角度
            mCamera.setDisplayOrientation(mCameraDisplayOrientation);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
            ZNLog.i(TAG, "startPreview");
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
            ZNLog.i(TAG, "stopPreview");
        }
    }

    /**
     * Clearing the frame callback before release stops frames arriving for a released camera;
     * nulling mCamera makes later preview calls no-ops.
     */
    private void relaseCamera() {
        try {
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.release();
                mCamera = null;
                ZNLog.i(TAG, "relaseCamera");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Drops the context and callback and frees the camera.
     */
    public void relase() {
        relaseCamera();
        if (mContext != null) {
            mContext = null;
        }
        if (mPreviewCallback != null) {
            mPreviewCallback = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mPreviewCallback == null) {
            return;
        }
        mPreviewCallback.onPreviewFrame(data);
        ZNLog.i(TAG, "onPreviewFrame:" + data.length);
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
     * Result of the most recent permission check and probe in openCamera; false until openCamera
     * has run.
     */
    private boolean cmaeraCanUse;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        ZNLog.i(TAG, "onSurfaceTextureAvailable:" + surface);
        if (openCamera()) {// 是否打开了摄像头
            try {
                mCamera.setPreviewTexture(surface);
            } catch (IOException ioe) {
                ZNLog.printStacktrace(ioe);
            }
        }
        startPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        ZNLog.i(TAG, "onSurfaceTextureSizeChanged:" + surface);
        // Ignored, Camera does all the work for us
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        ZNLog.i(TAG, "onSurfaceTextureDestroyed:" + surface);
        stopPreview();
        relaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        ZNLog.i(TAG, "onSurfaceTextureUpdated:" + surface);
        // Invoked every time there's a new Camera preview frame
    }

    public boolean isCmaeraCanUse() {
        return cmaeraCanUse;
    }
}
