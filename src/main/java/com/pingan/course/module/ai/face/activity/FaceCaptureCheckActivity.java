/*
 * Runs face enrollment or real-name verification on top of the shared capture screen. A guide page
 * is shown first; the start button opens the camera, hides the guide and starts detection, and
 * onActivityResume restarts them only once the guide is gone. On a completed detection the frame
 * is Base64-encoded on an IO thread. It is then uploaded with the password, phone number and
 * verify code from the launching intent. A successful upload marks face capture enabled and shows
 * either the enrollment success dialog or, when a verify source was passed, a verify success
 * dialog that returns RESULT_OK; failures offer exit or retry.
 */
package com.pingan.course.module.ai.face.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.base.bridge.BridgeFactory;
import com.pingan.base.module.http.api.learlogin.UploadFaceImg;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.ai.face.views.OpenFaceDectSuccessDialog;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.jar.utils.common.LoginBusiness;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FaceCaptureCheckActivity extends FaceCaptureActivity {

    /**
     * Values of the verify-source extra; each picks the button text in handleVerifySuccess, while
     * 0 (extra absent) means plain enrollment.
     */
    public static final int VERIFY_FROM_COURSE = 0x1;
    public static final int VERIFY_FROM_TEST = 0x2;
    public static final int VERIFY_FROM_PRACTICE = 0x3;

    private TextView mTitleText;
    private Button mStartCaptureButton;

    private ZDialog mCaptureSuccessDialog;
    private ZDialog mCaptureFailedDialog;

    /**
     * Read from the intent in initData and sent unchanged with the upload; null when the extra is
     * missing.
     */
    private String mPassword;
    private String mPhoneNumber;
    private String mVerifyCode;
    private int mVerifyFrom;
    private ZDialog mVerifySuccessDialog;

    @Override
    protected void initViews() {
        super.initViews();

        mTitleText = (TextView) findViewById(R.id.title_content);
        mTitleText.setText(getString(R.string.face_capture_title));

        mStartCaptureButton = (Button) findViewById(R.id.start_capture_button);
        mStartCaptureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPreview();
                dismissGuide();
                startDetector();
            }
        });

        // initViews runs in onCreate, so the extras are read before onStart initializes the SDK
        // and before any upload.
        initData();
    }

    private void initData() {
        mPassword = getIntent().getStringExtra("password");
        mPhoneNumber = getIntent().getStringExtra("phoneNumber");
        mVerifyCode = getIntent().getStringExtra("verifyCode");
        // Defaults to 0 when the extra is absent, which uploadImage treats as enrollment rather
        // than verification.
        mVerifyFrom = getIntent().getIntExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, 0);
    }

    @Override
    protected void onActivityResume() {
        // 引导页不可见时才打开相机并开始检测
        if (mGuideLayout.getVisibility() != View.VISIBLE) {
            // Reached only after the user has left the guide, for example when returning from the
            // background, since onStart initializes the SDK again; on first entry the start button
            // does this instead.
            startPreview();
            startDetector();
        }
    }

    @Override
    protected void onDestroy() {
        // Super first stops the detector and camera; the dialogs owned here are dismissed
        // afterwards.
        super.onDestroy();
        dismissCaptureSuccessDialog();
        dismissCaptureFailedDialog();
    }

    @Override
    protected List<Integer> getDetectorMode() {
        List<Integer> list = new ArrayList<>();
        // Two motion codes handed to setMotions in startDetector, in this order.
        list.add(2010);
        list.add(2000);
        return list;
    }

    @Override
    public void detectSuccess(PaFaceDetectFrame frame) {
        // Super stops detection, so no further callbacks arrive during encoding and upload.
        super.detectSuccess(frame);
        handleCapture(frame);
    }

    private void handleCapture(PaFaceDetectFrame frame) {
        showWaveAnim();
        // Encoding runs on the IO scheduler and the upload starts on the main thread; an encoding
        // error goes to showError, which hides the wave and offers retry.
        Observable.just(frame)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<PaFaceDetectFrame, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(PaFaceDetectFrame frame) throws Exception {
                        // 30 * 1024L evaluates to 30720 and is passed as the encoder's second
                        // argument.
                        return Observable.just(FaceBitmapUtil.frameToBase64(frame, 30 * 1024L));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String base64) throws Exception {
                        uploadImage(base64);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showError(throwable);
                    }
                });
    }

    /**
     * Shared by encoding and upload failures: hides the wave overlay, shows the exit-or-retry
     * dialog and logs the cause.
     */
    private void showError(Throwable e) {
        stopWaveAnim();
        showCaptureFailedDialog();
        ZNLog.e(TAG, String.format("upload face image failed : %s", e.toString()));
    }

    private void uploadImage(String base64) {
        ZNApiExecutor.execute(new UploadFaceImg(mPassword, mPhoneNumber, mVerifyCode, base64).build(),
                new ZNApiSubscriber<UploadFaceImg.Entity>() {
                    @Override
                    public void onNext(UploadFaceImg.Entity entity) {
                        // Both flags on the response must be true; anything else, including
                        // isSuccess true with isSuccessful false, shows the failure dialog.
                        if (entity.isSuccess() && entity.isSuccessful()) {
                            // Tells the host app that the logged-in user's face image is uploaded
                            // and stores the local face-enabled flag before choosing which dialog
                            // to show.
                            BridgeFactory.getInstance().getHostBridge()
                                    .updateFaceImageUploadColumn(LoginBusiness.getInstance().getLoginItem().getUmId(), true);
                            FaceConstant.setFaceEnabled(FaceCaptureCheckActivity.this, true);
                            // Example: launched without the extra, mVerifyFrom is 0 and the
                            // enrollment dialog leads on to FaceSettingsActivity; launched with
                            // VERIFY_FROM_TEST (2), the verify dialog closes with RESULT_OK.
                            if (mVerifyFrom == 0) {
                                showCaptureSuccessDialog();
                            } else {
                                handleVerifySuccess();
                            }
                        } else {
                            showCaptureFailedDialog();
                        }
                        // Runs after whichever dialog was shown, so the wave overlay is hidden in
                        // both outcomes.
                        stopWaveAnim();
                    }

                    @Override
                    public void onError(Throwable t) {
                        showError(t);
                        // On upload errors the detector's log collection is also triggered.
                        collectLog();
                    }
                }, FaceCaptureCheckActivity.this);
    }

    /**
     * Also clears the title text that initViews set for the guide page.
     */
    private void dismissGuide() {
        mCaptureLayout.setVisibility(View.VISIBLE);
        mGuideLayout.setVisibility(View.GONE);
        mTitleText.setText("");
    }

    /**
     * Enrollment outcome: the dialog is built once, and its button opens FaceSettingsActivity and
     * closes this screen.
     */
    private void showCaptureSuccessDialog() {
        if (mCaptureSuccessDialog == null) {
            mCaptureSuccessDialog = ZDialog.newOrangeStandardBuilder(this)
                    .title(R.string.face_capture_success_dialog_title)
                    .content(R.string.face_capture_success_dialog_content)
                    .positiveText(R.string.face_capture_success_dialog_i_know)
                    .onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            dismissCaptureSuccessDialog();
                            startActivity(new Intent(FaceCaptureCheckActivity.this, FaceSettingsActivity.class));
                            finish();
                        }
                    })
                    .build();
        }
        if (!mCaptureSuccessDialog.isShowing()) {
            mCaptureSuccessDialog.show();
        }
    }

    private void handleVerifySuccess() {
        // Stays empty when mVerifyFrom matches none of the three constants, leaving the dialog
        // button without text.
        String text = "";
        if (mVerifyFrom == VERIFY_FROM_COURSE) {
            text = getString(R.string.ai_real_name_continue_course);
        }
        if (mVerifyFrom == VERIFY_FROM_TEST) {
            text = getString(R.string.ai_real_name_continue_test);
        }
        if (mVerifyFrom == VERIFY_FROM_PRACTICE) {
            text = getString(R.string.ai_real_name_continue_practice);
        }
        final String btnText = text;
        // Closes an earlier verify dialog that is still on screen before a new one is shown.
        checkDismiss(mVerifySuccessDialog);
        boolean isPracticeFace = (mVerifyFrom == VERIFY_FROM_PRACTICE); //是否是练习册认证
        // Practice verification uses OpenFaceDectSuccessDialog, created fresh each time; course
        // and test use a ZDialog built once.
        if (isPracticeFace) {
            new OpenFaceDectSuccessDialog(FaceCaptureCheckActivity.this, new OpenFaceDectSuccessDialog.CallBack() {
                @Override
                public void comfirm() {
                    setResult(RESULT_OK);
                    finish();
                }
            }, getString(R.string.ai_face_verify_success_mark), btnText).show();
        } else {
            // Built once, so its button text is fixed on the first call; mVerifyFrom is set only
            // in initData.
            if (mVerifySuccessDialog == null) {
                mVerifySuccessDialog = ZDialog.newOrangeStandardBuilder(this)
                        .title(R.string.ai_face_verify_success)
                        .content(R.string.ai_real_name_verify_success_tips)
                        .positiveText(btnText)
                        .onPositive(new ZDialog.Callback() {
                            @Override
                            public void onClick() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        })
                        .build();
            }
            // Not cancelable, so back cannot dismiss it; the only way out is the button, which
            // sets RESULT_OK and finishes.
            mVerifySuccessDialog.setCancelable(false);
            mVerifySuccessDialog.show();

        }
    }

    /**
     * Only dismisses a dialog that exists and is currently showing.
     */
    private void checkDismiss(ZDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showCaptureFailedDialog() {
        // Built once: exit finishes without a result, and retry closes the dialog and restarts
        // detection after restartDetector's one-second pause.
        if (mCaptureFailedDialog == null) {
            mCaptureFailedDialog = ZDialog.newOrangeStandardBuilder(this)
                    .title(R.string.face_capture_failed_dialog_title)
                    .content(R.string.face_capture_failed_dialog_content)
                    .negativeText(R.string.face_capture_failed_dialog_exit)
                    .positiveText(R.string.face_capture_failed_dialog_retry)
                    .onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    })
                    .onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            dismissCaptureFailedDialog();
                            restartDetector();
                        }
                    }).build();
        }
        if (!mCaptureFailedDialog.isShowing()) {
            mCaptureFailedDialog.show();
        }
        mCaptureFailedDialog.show();
    }

    private void dismissCaptureFailedDialog() {
        if (mCaptureFailedDialog != null) {
            mCaptureFailedDialog.dismiss();
        }
    }

    private void dismissCaptureSuccessDialog() {
        if (mCaptureSuccessDialog != null) {
            mCaptureSuccessDialog.dismiss();
        }
    }
}
