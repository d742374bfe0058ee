/*
 * Shows a front-camera preview in a layout found inside the given root view. openCamera is guarded
 * by isCameraOpened, so repeated calls do not reopen the camera while it is marked open.
 * closeCamera clears the flag, releases the Camera, empties the preview container and hides the
 * layout. destroy also drops the activity reference, after which openCamera opens nothing.
 */
package com.pingan.module.course_detail.openplatform.iweb.helper;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.CameraPreview;
import com.pingan.module.course_detail.R;

public class WebCameraHelper {
  private static final String TAG = "WebCameraHelper";
  private static final int CAMERA_ID = 0;
  private Camera mCamera;
  private Activity mActivity;
  private FrameLayout mCameraPreview;
  private RelativeLayout mCameraPreviewLayout;
  private boolean isCameraOpened;

  public WebCameraHelper(Activity activity, View root) {
    mActivity = activity;
    mCameraPreviewLayout = root.findViewById(R.id.camera_preview_layout);
    mCameraPreview = root.findViewById(R.id.camera_preview);
  }

  public void closeCamera() {
    // The flag is cleared first so the next openCamera call can run again.
    isCameraOpened = false;
    if (mCamera != null) {
      mCamera.release();
      // Nulling the field after release makes a second closeCamera call skip the release.
      mCamera = null;
    }
    if (mCameraPreview != null) {
      mCameraPreview.removeAllViews();
    }
    if (mCameraPreviewLayout != null) {
      mCameraPreviewLayout.setVisibility(View.GONE);
    }
  }

  public boolean openCamera() {
    if (!isCameraOpened && mActivity != null && !mActivity.isFinishing()) {
      isCameraOpened = true;

      // A preview is attempted only when exactly two cameras are reported; otherwise false is
      // returned and the flag stays set until closeCamera.
      if (Camera.getNumberOfCameras() != 2) {
        return false;
      }

      mCamera = getCameraInstance(Camera.CameraInfo.CAMERA_FACING_FRONT);

      Camera.CameraInfo cameraInfo = null;
      if (mCamera != null) {
        cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, cameraInfo);
      }

      if (mCamera != null) {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        // The current display rotation is handed to CameraPreview together with the camera info.
        int displayRotation = display.getRotation();
        CameraPreview preview =
            new CameraPreview(mActivity, mCamera, cameraInfo, displayRotation);
        // The container is emptied first so it only ever holds one preview.
        mCameraPreview.removeAllViews();
        mCameraPreview.addView(preview);

        mCameraPreviewLayout.setVisibility(View.VISIBLE);
      } else {
        return false;
      }
    }

    // True is also returned when the guard skips the block, that is, when the camera is already
    // marked open or the activity is null or finishing.
    return true;
  }

  private Camera getCameraInstance(int cameraId) {
    Camera c = null;
    try {
      // Camera.open throws when the camera is in use or missing; the exception is logged and null
      // is returned instead.
      c = Camera.open(cameraId); // attempt to get a Camera instance
    } catch (Exception e) {
      ZNLog.e(TAG, "Camera " + cameraId + " is not available: " + e.getMessage());
    }
    return c; // returns null if camera is unavailable
  }

  public void destroy() {
    closeCamera();
    mActivity = null;
  }

}
