/*
 * Runs in-page face capture for an exam web view. A camera preview surface feeds frames into a
 * face detector manager, and a chosen frame is uploaded as Base64 to the face recognition API,
 * with pass or fail reported to the page through the JS interface helper under the callback name
 * the page supplied. startPreview initialises the detector and opens the camera, and startCapture
 * arms one upload through bStartCapture, which the first valid face or completed detection
 * consumes; a one-shot fallback timer also uploads the last frame seen. The flags and disposables
 * are shared with the public onResume, onPause and onDestroy, which start and stop detection and
 * the camera.
 */
package com.pingan.module.course_detail.openplatform.iweb.helper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;
import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseFragment;
import com.pingan.base.module.http.api.exam.faceRecognition;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.common.ui.webview.js.FaceRecognize;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.face.utils.FaceDetectorInitHelper;
import com.pingan.course.module.ai.face.views.cameraview.impl.PreviewCallback;
import com.pingan.course.module.ai.face.views.cameraview.surfaceview.CameraSurfaceView;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.ShadowDrawable;
import com.pingan.module.course_detail.openplatform.view.view.WebFaceDetectorExceptionDialog;
import com.pingan.module.course_detail.other.web.JSInterfaceHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * H5画面人脸识别功能帮助类
 */
public class WebFaceDetectorHelper implements FaceRecognize, PreviewCallback {

    private static final String TAG = "WebFaceDetectorHelper";
    /**
     * Overwritten on each startCapture call. sCallback is read only when a response arrives, so a
     * later call sends a still-pending upload's result to the newer callback.
     */
    private String examId = "";
    private String attemptId = "";
    private String sCallback = "";
    //是否开启摄像头
    private boolean bVerify = false;
    //正在人脸识别
    private boolean bDetecting = false;
    //是否准备开始采集
    private boolean bStartCapture = false;
    //人脸摄像头是否可用
    private boolean mFaceCameraCanUse;

    /**
     * Looked up once in the constructor. rlFace is the whole panel that startPreview shows and
     * stopPreview hides; the other three are repainted blue or red by showFaceDetecingStatus.
     */
    private RelativeLayout rlFace;
    private FrameLayout rlShadow;
    private TextView tvFaceTips;
    private FrameLayout flExamFace;

    /**
     * Null until FaceDetectorInitHelper reports initSuccess; every use below checks for null
     * first.
     */
    private PaFaceDetectorManager mPaFaceDetectorManager;
    private CameraSurfaceView mFaceDetectSurfaceView;
    private BaseFragment mFragment;
    private View rootView;

    /**
     * Incremented on every preview frame and never reset, so it also serves as the frame index
     * handed to the detector.
     */
    private int previewCount;

    private JSInterfaceHelper mJsInterfaceHelper;
    /**
     * Created on first need and then reused, so isShowing can stop a second window from opening.
     */
    private WebFaceDetectorExceptionDialog detectorExceptionDialog;

    /**
     * Time of the last tip that found a face; missed-face tips within TIME_LIMIT of it are
     * ignored.
     */
    private long previousDetectFaceTime;
    /**
     * Latest frame from onDetectFaceInfo, read by the valid-face path and by the fallback upload,
     * and cleared on detection complete.
     */
    private PaFaceDetectFrame currentFaceDetectFrame;

    /**
     * 一次性兜底图片上传任务
     */
    private Disposable mDisposableUploadDefault;
    /**
     * Handle to the 10-second restart, kept so stopPreview, onPause and onDestroy can cancel it.
     */
    private Disposable mDisposableRestartDetector;
    /**
     * Set once a fallback upload gets a response; while true, startCapture schedules no new
     * fallback, until startPreview clears it.
     */
    private boolean isAlreadyUploadDefault = false;
    /**
     * Set only when the user confirms the exception dialog; it suppresses the dialog until the
     * next startPreview.
     */
    private boolean isAlreadyShowErrorDialog = false;

    public WebFaceDetectorHelper(BaseFragment fragment, View rootView, JSInterfaceHelper jsInterface) {
        mJsInterfaceHelper = jsInterface;
        mFragment = fragment;
        this.rootView = rootView;

        FrameLayout sfPreview = rootView.findViewById(R.id.sfpreview);

        rlFace = rootView.findViewById(R.id.rlface);
        rlShadow = rootView.findViewById(R.id.fl_face_frame_shadow);
        tvFaceTips = rootView.findViewById(R.id.tv_face_tips);
        flExamFace = rootView.findViewById(R.id.fl_face_frame);

        // Builds the camera surface inside sfPreview with this class as preview callback, so
        // onPreviewFrame receives data once the camera is opened.
        mFaceDetectSurfaceView = FaceDetectorInitHelper.initFaceDetectPreview(sfPreview, this, -1, -1);

        frameDragHelper = new WebFaceDetectorDragHelper(rlFace, rootView);
        // The panel starts in the blue detecting look before any detection result.
        showFaceDetecingStatus(true);
    }

    /**
     * 立即开始拍照和识别
     *
     * @param examId    考试id
     * @param attemptId 考试attemptId
     * @param callback  h5的回调方法
     */
    @Override
    public void startCapture(String examId, String attemptId, String callback) {
        this.examId = examId;
        this.attemptId = attemptId;
        sCallback = callback;
        //当调用startCapture的方法的时候就必定要启动一次人脸识别的逻辑
        bVerify = true;
        bDetecting = true;
        // One-shot gate checked and cleared in onFaceDetectSuccess, so each startCapture leads to
        // at most one normal upload.
        bStartCapture = true;

        ZNLog.i(TAG, "=====> startCapture:examId:" + examId + ", attemptId:" + attemptId
                + ", sCallback" + sCallback);

        //开始兜底上传机制
        if (!isAlreadyUploadDefault) {
            // A timer that is still pending means a fallback is already scheduled; the flags above
            // are set either way.
            if (mDisposableUploadDefault != null && !mDisposableUploadDefault.isDisposed()) {
                ZNLog.i(TAG, "=====> startCapture: start upload already ");
                return;
            }
            ZNLog.i(TAG, "=====> startCapture: start upload");

            // After 500 ms captureDefaultFrameToUpload runs, and the DESTROY binding drops it if
            // the fragment goes first. The fallback does not clear bStartCapture, so the normal
            // face upload can still follow it.
            mDisposableUploadDefault = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            captureDefaultFrameToUpload();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {

                        }
                    });
        }

    }

    //================== camera 相关操作 =================

    /**
     * 启动人脸识别预览
     */
    @Override
    public void startPreview() {
        // With no attached activity the panel stays hidden and nothing is initialised.
        if (mFragment == null || mFragment.getActivity() == null) return;
        // The panel must be visible before init finishes, because initFaceDetector registers its
        // listener only when rlFace.isShown().
        rlFace.setVisibility(View.VISIBLE);
        // Both one-shot flags are cleared so that a new session can show the dialog again and
        // schedule a fallback again.
        if (isAlreadyShowErrorDialog) isAlreadyShowErrorDialog = false;
        if (isAlreadyUploadDefault) isAlreadyUploadDefault = false;
        FaceDetectorInitHelper.init(mFragment.getActivity(), new FaceDetectorInitHelper.InitCallback() {
            @Override
            public void initSuccess(PaFaceDetectorManager paFaceDetectorManager) {
                mPaFaceDetectorManager = paFaceDetectorManager;
                prepareCamera();
                initFaceDetector();
            }

            @Override
            public void initFail(boolean isRetry, Throwable e) {
                //init fail
                if (isRetry) {
                    prepareCamera();
                    initFaceDetector();
                } else {
                    // Any other failure shows the permission tip and closes the hosting activity.
                    ToastN.show(ZNApplication.getZNContext(), R.string.test_supervise_permission_tip, Toast.LENGTH_SHORT);
                    mFragment.getActivity().finish();
                }
            }
        });
        ZNLog.i(TAG, "=====> startPreview:");
    }

    /**
     * Opens the camera and records the result in mFaceCameraCanUse, which gates frame feeding and
     * each later stopPreview call on the surface.
     */
    private void prepareCamera() {
        if (mFaceDetectSurfaceView != null) {
            mFaceCameraCanUse = mFaceDetectSurfaceView.openCamera();
            if (mFaceCameraCanUse) {
                mFaceDetectSurfaceView.startPreview();
            } else {
                ToastN.show(mFragment.getContext(), R.string.ai_open_camera_fail, Toast.LENGTH_SHORT);
            }
        }
        // Cleared here; initFaceDetector sets it back to true once the listener is registered, and
        // every preview frame also sets it.
        bVerify = false;
    }

    private WebFaceDetectorDragHelper frameDragHelper;

    /**
     * A one-second grace period. Example: with a face last seen at t=5000, a tip with no face at
     * 5800 gives 800 ≤ 1000 and is ignored, while one at 6200 gives 1200 and turns the panel red.
     */
    private final long TIME_LIMIT = 1 * 1000;

    /**
     * 初始化人脸识别器
     */
    private void initFaceDetector() {
        // Without a manager or a visible panel nothing is registered and the flags stay as they
        // were.
        if (mPaFaceDetectorManager != null && rlFace.isShown()) {
            mPaFaceDetectorManager.setOnFaceDetectorListener(new OnPaFaceDetectorListener() {
                @Override
                public void onDetectTips(int i) {
                    // FaceDetectorUtils classifies the tip code. A face on screen refreshes the
                    // timestamp and the blue state, and a valid face also uploads the stored frame
                    // if capture is armed.
                    if (FaceDetectorUtils.checkFaceOnScreen(i)) {
                        previousDetectFaceTime = System.currentTimeMillis();
                        showFaceDetecingStatus(true);
                        if (FaceDetectorUtils.checkFaceValid(i)) {
                            PaFaceDetectFrame frame = currentFaceDetectFrame;
                            if (frame != null) {
                                onFaceDetectSuccess(frame);
                            }
                        }
                    } else {
                        if (System.currentTimeMillis() - previousDetectFaceTime <= TIME_LIMIT) {
                            return;
                        }
                        showFaceDetecingStatus(false);
                        // 未检测到人脸且超过时间限定，显示异常提示
                        showFaceDecetorExceptionDialog();
                    }
                }

                @Override
                public void onDetectFaceInfo(int i, PaFaceDetectFrame faceitem) {
                    super.onDetectFaceInfo(i, faceitem);
                    // Only stores the frame; onDetectTips and the fallback upload read it later.
                    currentFaceDetectFrame = faceitem;
                }

                @Override
                public void onDetectMotionDone(int i, PaFaceDetectFrame detectFrame) {
                }

                @Override
                public void onDetectMotionType(int i) {
                }

                @Override
                public void onDetectComplete(int code, PaFaceDetectFrame detectFrame) {
                    ZNLog.i(TAG, "onDetectComplete:" + code);
                    showFaceDetecingStatus(true);
                    // Cleared so that neither a later valid tip nor the fallback reuses a frame
                    // from a finished detection.
                    currentFaceDetectFrame = null;
                    onFaceDetectSuccess(detectFrame);

                    // 停止人脸识别
                    stopDetector();

                    // 10秒后重新开始人脸识别
                    mDisposableRestartDetector = AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            startDetector();
                        }
                    }, 1000 * 10, TimeUnit.MILLISECONDS);
                }
            });
            // A start failure is only logged, and the flags below are still set to true.
            try {
                mPaFaceDetectorManager.startFaceDetect();
            } catch (Exception e) {
                ZNLog.printStacktrace(e);
            }
            mPaFaceDetectorManager.setMotions(new ArrayList());
            bVerify = true;
            bDetecting = true;
            ZNLog.i(TAG, "=====> prepareCamera:");
        }
    }

    /**
     * 停止人脸识别预览
     */
    @Override
    public void stopPreview() {
        // Cancels any pending restart, hides the panel and stops detection. The camera preview
        // stops only if it opened; the surface is released only in onDestroy.
        bVerify = false;
        bDetecting = false;
        if (mDisposableRestartDetector != null) mDisposableRestartDetector.dispose();
        rlFace.setVisibility(View.GONE);
        if (mPaFaceDetectorManager != null) {
            mPaFaceDetectorManager.stopFaceDetect();
        }
        if (mFaceCameraCanUse) {
            mFaceDetectSurfaceView.stopPreview();
        }
    }

    /**
     * 显示预览背景
     */
    @Override
    public void showPreviewBg() {
        // Only logs; this callback makes no view changes here, and the same holds for the three
        // below.
        ZNLog.i(TAG, "showPreviewBg:请面对屏幕");
    }

    /**
     * 显示验证背景
     */
    @Override
    public void showVerifyBg() {
        ZNLog.i(TAG, "showVerifyBg:人脸采集中");
    }

    /**
     * 显示预览提醒dialog
     */
    @Override
    public void showPreviewBgDialog() {
        ZNLog.i(TAG, "showPreviewBgDialog:请面对屏幕");
    }

    /**
     * 显示验证对话框
     */
    @Override
    public void showVerifyBgDialog() {
        ZNLog.i(TAG, "showVerifyBgDialog:人脸采集中");
    }

    /**
     * 展示人脸识别状态的UI变化
     *
     * @param isDetecting 是否正常检测到人脸
     */
    private void showFaceDetecingStatus(boolean isDetecting) {
        // True gives the blue background, the detecting message and blue colours; false gives the
        // red set and the exception message.
        if (isDetecting) {
            flExamFace.setBackgroundResource(R.drawable.shape_exam_face_blue);
        } else {
            flExamFace.setBackgroundResource(R.drawable.shape_exam_face_red);
        }

        tvFaceTips.setText(isDetecting ? rootView.getContext().getResources().getString(R.string.face_decetor_detecting_message) : rootView.getContext().getResources().getString(R.string.face_decetor_exception_message));
        tvFaceTips.setTextColor(isDetecting ? rootView.getContext().getResources().getColor(R.color.face_detecor_blue) : rootView.getContext().getResources().getColor(R.color.face_detecor_red));

        int shadowColor = 0;
        if (isDetecting) {
            shadowColor = rootView.getContext().getResources().getColor(R.color.face_detecor_blue_alpha);
        } else {
            shadowColor = rootView.getContext().getResources().getColor(R.color.face_detecor_red_alpha);
        }
        // The shadow is rebuilt on every call so its colour matches the current state.
        ShadowDrawable.setShadowDrawable(rlShadow, SizeUtils.dp2px(8), shadowColor, SizeUtils.dp2px(5), 0, 0);
    }

    //================== 人脸检测 相关操作 =================

    /**
     * 设备预览回调
     *
     * @param data 图片数据
     */
    @Override
    public void onPreviewFrame(byte[] data) {
        //开启逻辑
        this.bVerify = true;

        // Example: frames 1 to 15 are dropped and frame 16 is the first one sent to the detector.
        // Nothing is sent if the camera failed to open or the manager is not yet set.
        if (++this.previewCount > 15 && mFaceCameraCanUse) {
            if (this.mPaFaceDetectorManager != null) {
                try {
                    // 将预览帧传入检测器 包括期望的数据尺寸和摄像头方向等。
                    int cameraMode = mFaceDetectSurfaceView.getCameraMode();
                    int cameraOri = mFaceDetectSurfaceView.getCameraOri();
                    int cameraWidth = mFaceDetectSurfaceView.getCameraWidth();
                    int cameraHeight = mFaceDetectSurfaceView.getCameraHeight();
                    this.mPaFaceDetectorManager.detectPreviewFrame(this.previewCount, data
                            , cameraMode, cameraOri, cameraWidth, cameraHeight);
                } catch (Exception e) {
                    // A frame that throws is logged and skipped, and later frames are still fed
                    // in.
                    ZNLog.printStacktrace(e);
                }
            }

        }
    }

    /**
     * Once a manager exists, this reopens the camera on every call and restarts detection only
     * when bVerify is true. Any preview frame sets bVerify, so a session that got frames restarts
     * here.
     */
    public void onResume() {
        // 人脸识别检测
        if (mPaFaceDetectorManager != null) {
            //开启摄像头
            mFaceCameraCanUse = mFaceDetectSurfaceView.openCamera();
            if (mFaceCameraCanUse) {
                mFaceDetectSurfaceView.startPreview();
            }

            //开始启动人脸识别
            if (bVerify) {
                try {
                    mPaFaceDetectorManager.startFaceDetect();
                    bDetecting = true;
                } catch (Exception e) {
                    ZNLog.printStacktrace(e);
                }
            }
        }
    }

    /**
     * Only detection and the pending restart stop here; the camera preview is left running.
     */
    public void onPause() {
        if (mDisposableRestartDetector != null) mDisposableRestartDetector.dispose();
        // 人脸识别检测
        if (mPaFaceDetectorManager != null) {
            // 停止人脸识别
            mPaFaceDetectorManager.stopFaceDetect();
            bDetecting = false;
        }
    }

    /**
     * Releases the detector and, if it opened, the camera surface. All of this runs only when a
     * manager was created.
     */
    public void onDestroy() {
        if (mDisposableRestartDetector != null) mDisposableRestartDetector.dispose();
        if (mPaFaceDetectorManager != null) {
            mPaFaceDetectorManager.stopFaceDetect();
            mPaFaceDetectorManager.release();

            if (mFaceCameraCanUse) {
                mFaceDetectSurfaceView.stopPreview();
                mFaceDetectSurfaceView.relase();
            }
            bDetecting = false;
            rootView.removeCallbacks(startDetectorWithCheckRunnable);
        }
    }

    /**
     * Synchronized check-and-clear: if a valid tip and onDetectComplete both fire, the first
     * clears bStartCapture and the second returns without uploading.
     */
    private synchronized void onFaceDetectSuccess(PaFaceDetectFrame detectFrame) {
        if (!bStartCapture) return;
        bStartCapture = false;
        ZNLog.i(TAG, "onFaceDetectSuccess : 上传监学图像");
        uploadFaceRecognition(detectFrame, false);
    }

    /**
     * 人脸检测结果上传
     *
     * @param detectFrame        人脸检测结果
     * @param isUploadDefaultNum 是否上传兜底照
     */
    private void uploadFaceRecognition(PaFaceDetectFrame detectFrame, final boolean isUploadDefaultNum) {
        // A null body or an isPass other than 1 counts as failure, and so does any request error;
        // isPass == 1 is the only success.
        ZNApiSubscriber<GenericResp<faceRecognition.Entity>> subscriber = new ZNApiSubscriber<GenericResp<faceRecognition.Entity>>() {

            @Override
            public void onNext(GenericResp<faceRecognition.Entity> faceRecognitionGenericResp) {
                if (faceRecognitionGenericResp.getBody() == null) {
                    //人脸识别失败
                    handleFaceRecognitionResult(false, isUploadDefaultNum);
                    ZNLog.i(TAG, String.format("人脸采集失败 : %s", sCallback));
                    return;
                }

                if (faceRecognitionGenericResp.getBody().isPass == 1) {
                    handleFaceRecognitionResult(true, isUploadDefaultNum);
                    ZNLog.i(TAG, String.format("人脸采集成功 : %s", sCallback));
                } else {
                    handleFaceRecognitionResult(false, isUploadDefaultNum);
                    ZNLog.i(TAG, String.format("人脸采集失败 : %s", sCallback));
                }
            }

            @Override
            public void onError(Throwable e) {
                //人脸识别失败
                handleFaceRecognitionResult(false, isUploadDefaultNum);
                ZNLog.i(TAG, String.format("人脸采集错误 : %s", e.toString()));
            }
        };
        // The request uses the examId and attemptId current at call time and is tied to the
        // fragment through ZNApiExecutor.
        ZNApiExecutor.execute(new faceRecognition(examId, attemptId, FaceBitmapUtil.frameToBase64(detectFrame, 30 * 1024)).build(), subscriber, mFragment);
    }

    /**
     * A normal upload clears the capture gate and reports to the page through sCallback. A
     * fallback result never reaches the page; it only marks the fallback as done.
     */
    private void handleFaceRecognitionResult(boolean isRecognizeSuccess, boolean isUploadDefaultNum) {
        if (!isUploadDefaultNum) {
            bStartCapture = false;
            mJsInterfaceHelper.handleFaceCallback(isRecognizeSuccess, sCallback);
        } else {
            isAlreadyUploadDefault = true;
        }
    }

    /**
     * Starts detection only when verification is wanted and detection is not already running;
     * stopDetector and onDestroy remove it from rootView's queue.
     */
    @Deprecated
    private Runnable startDetectorWithCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (!bVerify) {
                return;
            }
            if (bDetecting) {
                return;
            }
            startDetector();
        }
    };

    /**
     * Both flags are set before the start call, so they read as running even when no manager
     * exists.
     */
    private void startDetector() {
        ZNLog.i(TAG, "重新开始人脸识别:startDetector");
        bVerify = true;
        bDetecting = true;
        if (mPaFaceDetectorManager != null) {
            mPaFaceDetectorManager.startFaceDetect();
        }
    }

    /**
     * bVerify stays true so that onResume and the check runnable still treat verification as
     * wanted while detection is paused.
     */
    private void stopDetector() {
        bVerify = true;
        bDetecting = false;
        if (mPaFaceDetectorManager != null) {
            mPaFaceDetectorManager.stopFaceDetect();
        }
        rootView.removeCallbacks(startDetectorWithCheckRunnable);
        ZNLog.i(TAG, "停止人脸识别:stopDetector");
    }

    /**
     * After the user confirms, no further dialog appears until the next startPreview. Before that,
     * calls made while it is showing return, and it can reappear on a later missed face.
     */
    private void showFaceDecetorExceptionDialog() {
        ZNLog.i(TAG, "====> showFaceDecetorExceptionDialog");
        if (isAlreadyShowErrorDialog) {
            return;
        }
        if (detectorExceptionDialog == null) {
            detectorExceptionDialog = WebFaceDetectorExceptionDialog.newInstance(rootView.getContext(), new WebFaceDetectorExceptionDialog.Listener() {
                @Override
                public void onConfirm() {
                    isAlreadyShowErrorDialog = true;
                }
            });
        }

        if (detectorExceptionDialog.isShowing()) {
            return;
        }
        detectorExceptionDialog.show();
    }

    /**
     * Reads the latest frame and throws frame_error if none exists yet. Each call builds a fresh
     * retry counter, so each fallback gets its own three retries.
     */
    private void captureDefaultFrameToUpload() {
        ZNLog.i(TAG, "captureDefaultFrameToUpload : start");

        Observable.just(0)
                .map(new Function<Integer, PaFaceDetectFrame>() {
                    @Override
                    public PaFaceDetectFrame apply(Integer integer) throws Exception {
                        PaFaceDetectFrame frame = currentFaceDetectFrame;
                        if (frame != null) {
                            return frame;
                        } else {
                            throw new IllegalStateException("frame_error");
                        }
                    }
                })
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {

                    private final int RETRY_COUNT = 3;//重试次数
                    private final int RETRY_INTERVAL = 300;//重试间隔时间(ms)
                    private int count = 0;//重试次数计数器

                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {

                            @Override
                            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                                // Example: with no frame at 0, 300 and 600 ms but one at 900 ms,
                                // that frame is uploaded. If it is still missing at 900 ms, the
                                // fourth error (count already 3) goes to the empty error consumer,
                                // nothing is uploaded and isAlreadyUploadDefault stays false.
                                if ("frame_error".equals(throwable.getMessage()) && count++ < RETRY_COUNT) {
                                    ZNLog.i(TAG, "captureDefaultFrameToUpload : frame_error");
                                    return Observable.timer(RETRY_INTERVAL, TimeUnit.MILLISECONDS);
                                }
                                ZNLog.i(TAG, "captureDefaultFrameToUpload : error");
                                return Observable.error(throwable);
                            }
                        });
                    }
                }).compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PaFaceDetectFrame>() {
                    @Override
                    public void accept(PaFaceDetectFrame detectFrames) throws Exception {
                        ZNLog.i(TAG, "captureDefaultFrameToUpload : 上传默认图像");
                        uploadFaceRecognition(detectFrames, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
