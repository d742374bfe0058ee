/*
 * Sets up the face detector for an Activity in this order: it requests the camera permission,
 * loads the native face_detect library once per process, then fetches and configures the detector
 * singleton. The result goes back through InitCallback. init leads either to initSDK or, if the
 * library is already loaded, straight to dealLicenseInitSuccess, and either path ends in
 * onInitSuccess or onInitFail. The static sInitSdk flag is shared by all callers, and nothing is
 * delivered once the Activity is finishing. The preview helpers build the camera SurfaceView that
 * the detector draws into.
 */
package com.pingan.course.module.ai.face.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pingan.ai.face.control.LiveFaceConfig;
import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.base.ZNApplication;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.storage.file.FileStorage;
import com.pingan.course.module.ai.face.views.cameraview.impl.PreviewCallback;
import com.pingan.course.module.ai.face.views.cameraview.surfaceview.CameraSurfaceView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.imsdk.crashreport.CrashReport;

import io.reactivex.functions.Consumer;

/**
 * 人脸识别SDK初始化
 */
public class FaceDetectorInitHelper {

    private static String TAG = "FaceDetectorInitHelper";

    /**
     * Set only after loadLibrary succeeds, so a failed load is tried again on the next init call.
     */
    private static boolean sInitSdk;

    private static final String LOG_FILE_NAME       = "ai_detector_log";

    public interface InitCallback {
        void initSuccess(PaFaceDetectorManager manager);

        /**
         * isSdkError is false, with a null throwable, only when the camera permission is denied;
         * every SDK or library failure passes true.
         */
        void initFail(boolean isSdkError, Throwable t);
    }

    public static void init(final Activity activity, final InitCallback callback) {
        //请求相机权限
        new RxPermissions(activity).request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The permission result can arrive after the Activity has closed; in that
                        // case neither callback method is called.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (aBoolean) {
                            if (sInitSdk) {
                                dealLicenseInitSuccess(activity, callback);
                            } else {
                                // SDK初始化
                                initSDK(activity, callback);
                            }
                        } else {//授权失败
                            onInitFail(activity, callback, false, null);
                        }
                    }
                });
    }

    private static void initSDK(final Activity activity, final InitCallback callback) {
        try {
            // An UnsatisfiedLinkError is an Error and not an Exception, so it needs its own catch;
            // without it a missing native library would escape this method.
            System.loadLibrary("face_detect");
        } catch (UnsatisfiedLinkError e) {
            ZNLog.e(TAG, "face_detect library load fail");
            onInitFail(activity, callback, true, e);
            return;
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            onInitFail(activity, callback, true, e);
            return;
        }
        //SDK库加载成功
        sInitSdk = true;
        dealLicenseInitSuccess(activity, callback);
    }

    private static void dealLicenseInitSuccess(Activity activity, InitCallback callback) {
        // initDetectorManager returns null when the Activity is null or initFaceDetector fails,
        // and both cases are reported as SDK errors.
        PaFaceDetectorManager manager = initDetectorManager(activity);
        if (manager == null) {
            onInitFail(activity, callback, true, new Exception(
                    "SDK PaLicenseManager init SuccessPaFaceDetectorManager init fail"));
        } else {
            onInitSuccess(activity, callback, manager);
        }
    }

    /**
     * Throwables are sent to the crash reporter before the callback runs; a permission denial
     * carries none, so it is not reported.
     */
    private static void onInitFail(final Activity activity, final InitCallback callback, final Boolean isSdkError, Throwable t) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (callback != null) {
            if (t != null) {
                CrashReport.postCatchedException(t);
            }
            callback.initFail(isSdkError, t);
        }
    }

    private static void onInitSuccess(final Activity activity, final InitCallback callback, final PaFaceDetectorManager manager) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (callback != null) {
            callback.initSuccess(manager);
        }
    }

    /**
     * 初始化人脸Preview（屏幕宽度，宽高比3:4）
     */
    public static CameraSurfaceView initFaceDetectPreview(FrameLayout faceDetectLayout, PreviewCallback paPreviewCallback) {
        WindowManager wm = (WindowManager) faceDetectLayout.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Height is width times 4/3 in integer arithmetic, e.g. 1080 gives 1440 and 1081 gives
        // 4324/3 = 1441, truncated.
        return initFaceDetectPreview(faceDetectLayout, paPreviewCallback, display.getWidth(), display.getWidth() * 4 / 3);
    }

    /**
     * 初始化人脸Preview
     */
    public static CameraSurfaceView initFaceDetectPreview(FrameLayout faceDetectLayout, PreviewCallback paPreviewCallback, int width, int height) {
        // 人脸aar布局
        CameraSurfaceView surfaceView = new CameraSurfaceView(faceDetectLayout.getContext());
        surfaceView.initPreview(faceDetectLayout,
                new FrameLayout.LayoutParams(width, height));
        surfaceView.setPreviewCallback(paPreviewCallback);
        return surfaceView;
    }

    /**
     * 初始化人脸Manager
     */
    public static PaFaceDetectorManager initDetectorManager(Activity activity) {
        if (activity == null) {
            return null;
        }
        // A process-wide singleton, so each call configures and re-initialises the same instance.
        PaFaceDetectorManager paFaceDetectorManager = PaFaceDetectorManager.getInstance();
        // Set before initFaceDetector runs.
        paFaceDetectorManager.setScreenBrightnessEnable(false);
        boolean isSuccess = paFaceDetectorManager.initFaceDetector(activity);
        if (!isSuccess) {
            ZNLog.e(TAG, "pafacedetector init fail");
            return null;
        }
        // SDK logging follows the app's debug mode.
        paFaceDetectorManager.setLoggerEnable(ZNApplication.isDebugMode());
        LiveFaceConfig.setPA_Live_Switch(true);

        // AI日志文件
        paFaceDetectorManager.addLogCollector(activity.getApplication(),
                activity.getPackageName(), FaceConstant.LOG_APP_ID,
                FaceConstant.URL, FileStorage.getExternalPublicDir(LOG_FILE_NAME).getAbsolutePath());

        return paFaceDetectorManager;
    }

}
