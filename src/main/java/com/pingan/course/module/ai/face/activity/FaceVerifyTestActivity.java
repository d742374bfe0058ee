/*
 * Runs a face check on top of FaceCaptureActivity: resuming starts the camera preview and the
 * detector, and every startDetector call arms a 10-second timer whose expiry stops the detector
 * and shows a retry dialog. When a face is detected, the timer is cancelled and the frame is
 * turned into a base64 JPEG of about 30 KB on an io thread. It is then posted through
 * FaceVerifyApi on the main thread. A success response with code 1 sets RESULT_OK and finishes;
 * every other outcome, including errors, shows the same retry dialog. Its retry button restarts
 * the detector, which re-arms the timer through the overridden startDetector.
 */
package com.pingan.course.module.ai.face.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.ai.face.api.FaceVerifyApi;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FaceVerifyTestActivity extends FaceCaptureActivity {

    /**
     * Delay in milliseconds (10 s) before a running detection is treated as failed.
     */
    private static final int VERIFY_TIMEOUT = 10000;

    /**
     * Built on first use and then reused, so repeated failures show the same dialog instance.
     */
    private ZDialog mCaptureFailedDialog;

    /**
     * Null whenever no timeout is armed; killTimer nulls it after cancel because a cancelled Timer
     * cannot schedule again, and bgTimer then creates a new one.
     */
    private Timer mTimer = null;

    @Override
    protected void onActivityResume() {
        // Calls this class's startDetector override, so resuming also arms the timeout.
        startPreview();
        startDetector();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mGuideLayout.setVisibility(View.GONE);
        findViewById(R.id.verify_tip_tv).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_content)).setText(R.string.face_verify_password_title);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timeout must not fire while the activity is stopped; a fresh timer is armed by the
        // next startDetector call, which onStart makes.
        killTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        killTimer();
    }

    @Override
    public void startDetector() {
        super.startDetector();
        bgTimer();
    }

    /**
     * Gives the base class a one-element mode list holding 2000.
     */
    @Override
    protected List<Integer> getDetectorMode() {
        List<Integer> list = new ArrayList<>();
        list.add(2000);
        return list;
    }

    /**
     * The task runs on the Timer's own thread, so stopDetector is called off the UI thread and the
     * dialog is posted back with runOnUiThread. If a task is already pending, a second one is
     * added to the same Timer rather than replacing it.
     */
    private void bgTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopDetector();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The detector stays stopped behind the dialog; its retry button restarts
                        // it, which arms the next timeout.
                        showCaptureFailedDialog();
                        collectLog();
                    }
                });
            }
        }, VERIFY_TIMEOUT);
    }

    @Override
    public void detectSuccess(PaFaceDetectFrame frame) {
        // The timeout is cancelled after the upload is started, so network latency on the verify
        // call can no longer trigger the failure dialog.
        super.detectSuccess(frame);
        handleVerify(frame);
        killTimer();
    }

    private void handleVerify(PaFaceDetectFrame frame) {
        showWaveAnim();
        // Decoding, rotating and compressing the frame run on the io scheduler; results switch to
        // the main thread because uploadImage and the dialogs touch views. An exception thrown
        // inside frameToBase64 reaches showError instead of the success consumer.
        Observable
                .just(frame)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<PaFaceDetectFrame, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(PaFaceDetectFrame paFaceDetectFrame) throws Exception {
                        // 30 * 1024 = 30720 bytes is the JPEG size target handed to compressImage
                        // before base64 encoding.
                        return Observable.just(FaceBitmapUtil.frameToBase64(paFaceDetectFrame, 30 * 1024));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String faceImgBase64) throws Exception {
                        uploadImage(faceImgBase64);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showError(throwable);
                    }
                });
    }

    private void uploadImage(String faceImgBase64) {
        ZNApiSubscriber<GenericResp<FaceVerifyApi.Entity>> subscriber = new ZNApiSubscriber<GenericResp<FaceVerifyApi.Entity>>() {
            @Override
            public void onNext(GenericResp<FaceVerifyApi.Entity> resp) {
                stopWaveAnim();
                if (resp.isSuccess()) {
                    FaceVerifyApi.Entity data = resp.getBody();
                    if (data.isFaceVerifySuccess()) {
                        setResult(RESULT_OK);
                        FaceVerifyTestActivity.this.finish();
                    } else {
                        showCaptureFailedDialog();
                    }
                } else {
                    showCaptureFailedDialog();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                showError(throwable);
            }
        };
        ZNApiExecutor.execute(new FaceVerifyApi(faceImgBase64).build(), subscriber, FaceVerifyTestActivity.this);
    }

    /**
     * Shared error path for both the conversion pipeline and the HTTP call: it stops the
     * animation, offers a retry, toasts the throwable's message and logs it.
     */
    private void showError(Throwable throwable) {
        stopWaveAnim();
        showCaptureFailedDialog();
        ToastN.show(FaceVerifyTestActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT);
        ZNLog.e(TAG, String.format("login failed : %s", throwable.toString()));
    }

    protected void showCaptureFailedDialog() {
        if (mCaptureFailedDialog == null) {
            mCaptureFailedDialog = ZDialog.newOrangeStandardBuilder(this)
                    .title(R.string.face_verify_fail_dialog_title)
                    .content(R.string.face_verify_fail_dialog_content)
                    .positiveText(R.string.face_verify_fail_dialog_retry)
                    .onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            FaceVerifyTestActivity.this.dismissCaptureFailedDialog();
                            // The detector was stopped by the timeout or by detection, so
                            // restarting it here also arms a new timeout.
                            restartDetector();
                        }
                    }).build();
        }
        mCaptureFailedDialog.show();
    }

    private void dismissCaptureFailedDialog() {
        if (mCaptureFailedDialog != null) {
            mCaptureFailedDialog.dismiss();
        }
    }

    @Override
    protected void showExitDialog() {
        // The timer is cancelled only when mExitDialog already exists and is hidden; while
        // mExitDialog is null the timeout keeps running.
        if (mExitDialog != null && !mExitDialog.isShowing()) {
            killTimer();
        }
        super.showExitDialog();
    }

    /**
     * Can be called any number of times; after the first call mTimer is null and later calls do
     * nothing.
     */
    private void killTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
