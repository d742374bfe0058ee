/*
 * Runs face-capture identity verification on top of FaceCaptureActivity. A guide is shown until
 * the start button is tapped, and that tap starts the preview and the detector. Each detected
 * frame is encoded to Base64 off the main thread and sent to a comparison request together with
 * the id, name and id-card path read from the launching intent. The response code chooses between
 * success handling and three failure dialogs, and the liveness-failure dialog can resend the
 * stored frame as a manual review request. Every outcome either restarts the detector for another
 * try, or sets a result code and finishes. Dialogs are built lazily, reused, and dismissed in
 * onDestroy.
 */
package com.pingan.course.module.ai.face.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.base.bridge.BridgeFactory;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.common.ui.widget.SuccessToast;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.ai.face.api.ApplyArtificialVerifyApi;
import com.pingan.course.module.ai.face.api.IdComparisonApi;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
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

public class FaceCaptureVerifyActivity extends FaceCaptureActivity {

    /**
     * Result returned when the caller should go back to the id-card step. It is set by the confirm
     * button of the info-mismatch dialog and by showComparisonError, which covers both encoding
     * failures and request failures.
     */
    public static final int RESULT_CODE_GO_ID_CARD = 10002;

    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_ID_CARD_PATH = "id_card_path";

    private ZDialog mArtificialDialog;
    private ZDialog mInfoErrorDialog;
    private ZDialog mParseErrorDialog;
    private ZDialog mVerifyErrorDialog;
    private ZDialog mVerifySuccessDialog;

    private TextView mTitleText;
    private String mId;
    private String mName;
    private String mIdCardPath;
    /**
     * Last frame handed to detectSuccess. It is kept so that applyArtificialVerify can resend the
     * same face without capturing again.
     */
    private PaFaceDetectFrame mVerifyFrame;

    /**
     * Puts the four values into the intent that initData and handleVerifySuccess read back.
     * verifyFrom decides the success UI: 0 shows a toast and finishes. 1, 2 and 3 show a dialog
     * whose button text differs. Any other value shows the standard dialog with an empty button
     * text.
     */
    public static void start(Activity activity, String id, String name, int requestCode, int verifyFrom,
                             String idCardPath) {
        Intent intent = new Intent(activity, FaceCaptureVerifyActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_ID_CARD_PATH, idCardPath);
        intent.putExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, verifyFrom);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleText = (TextView) findViewById(R.id.title_content);
        mTitleText.setText(getString(R.string.face_capture_title));
        final Button startCaptureBtn = (Button) findViewById(R.id.start_capture_button);

        // 开始认证
        startCaptureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the guide here also matters later, because onActivityResume restarts the
                // camera and detector only while the guide is not visible.
                startPreview();
                dismissGuide();
                startDetector();
            }
        });
        // Reads the extras into fields. A missing extra leaves its field null, and that null is
        // passed on to both requests as it is.
        initData();
    }

    private void initData() {
        mId = getIntent().getStringExtra(KEY_ID);
        mName = getIntent().getStringExtra(KEY_NAME);
        mIdCardPath = getIntent().getStringExtra(KEY_ID_CARD_PATH);
    }

    private void dismissGuide() {
        mCaptureLayout.setVisibility(View.VISIBLE);
        mGuideLayout.setVisibility(View.GONE);
        mTitleText.setText("");
    }

    @Override
    protected List<Integer> getDetectorMode() {
        List<Integer> list = new ArrayList<>();
        list.add(2010);
        list.add(2000);
        return list;
    }

    @Override
    public void detectSuccess(PaFaceDetectFrame frame) {
        handleCapture(frame);
    }

    /**
     * Stores the frame and starts the wave animation. It then encodes the frame on an io thread,
     * passing a size argument of 30720, and hands the string to doComparison on the main thread.
     * Every path that follows stops the animation again, either in onNext or in
     * showComparisonError.
     */
    private void handleCapture(PaFaceDetectFrame frame) {
        mVerifyFrame = frame;
        showWaveAnim();
        Observable.just(frame)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<PaFaceDetectFrame, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(PaFaceDetectFrame frame) throws Exception {
                        return Observable.just(FaceBitmapUtil.frameToBase64UTF(frame, 30720L));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String base64) throws Exception {
                        doComparison(base64);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showComparisonError(throwable);
                    }
                });
    }

    private void doComparison(final String base64) {
        IdComparisonApi idComparisonApi = new IdComparisonApi(mId, mName, base64, mIdCardPath);
        ZNApiExecutor.execute(idComparisonApi.build(), new ZNApiSubscriber<GenericResp<IdComparisonApi.Entity>>() {

            @Override
            public void onNext(GenericResp<IdComparisonApi.Entity> response) {
                // A null response, a null body or an unsuccessful envelope is treated as an
                // ordinary verification failure that offers a retry. It is not treated as a
                // network error, so the activity stays open.
                if (response == null || response.getBody() == null || !response.isSuccess()) {
                    showVerifyErrorDialog();
                } else {
                    int code = response.getBody().getCode();
                    // 活体人脸认证通过
                    if (code == 23000) {
                        // 更新真人认证状态
                        BridgeFactory.getInstance().getHostBridge().updateSuperviseStatusColumn(1);
                        // 更新人脸图片上传状态
                        BridgeFactory.getInstance().getHostBridge().updateFaceImageUploadColumn(
                                LoginBusiness.getInstance().getLoginItem().getUmId(), true);
                        handleVerifySuccess();
                        // 证件信息不匹配
                    } else if (code == 23401) {
                        showInfoErrorDialog();
                        // 活体检测失败
                    } else if (code == 23405) {
                        showParseErrorDialog();
                        // 纯对比人脸失败
                    } else {
                        showVerifyErrorDialog();
                    }
                }
                // Runs after whichever dialog or success path was chosen, so the animation stops
                // for every response code.
                stopWaveAnim();
            }

            @Override
            public void onError(Throwable e) {
                showComparisonError(e);
                // Runs after showComparisonError has already set the result and called finish.
                collectLog();
            }
        }, this);
    }

    /**
     * Shared failure path for encoding errors and request errors. It always returns
     * RESULT_CODE_GO_ID_CARD. finish() only schedules the close, so the toast and the log after it
     * still run.
     */
    private void showComparisonError(Throwable throwable) {
        stopWaveAnim();
        setResult(RESULT_CODE_GO_ID_CARD);
        finish();
        ToastN.show(this, R.string.network_error, Toast.LENGTH_LONG);
        ZNLog.e(TAG, String.format("upload face image failed : %s", throwable.toString()));
    }


    private void handleVerifySuccess() {
        // Defaults to 0 when the extra is absent, so a launch without it takes the
        // toast-and-finish path.
        final int verifyFrom = getIntent().getIntExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, 0);
        if (verifyFrom == 0) {
            SuccessToast.show(getApplicationContext(), getString(R.string.ai_verify_pass));
            setResult(RESULT_OK);
            finish();
        } else {
            String positiveText = "";
            if (verifyFrom == 1) {
                positiveText = getString(R.string.ai_real_name_continue_course);
            }
            if (verifyFrom == 2) {
                positiveText = getString(R.string.ai_real_name_continue_test);
            }
            if (verifyFrom == 3) {
                positiveText = getString(R.string.ai_real_name_continue_practice);
            }
            // Hides a success dialog that is still showing before another one appears. When
            // verifyFrom is 3, a new OpenFaceDectSuccessDialog is built on every call instead of
            // the cached one.
            checkDismiss(mVerifySuccessDialog);

            if (verifyFrom == 3) {
                new OpenFaceDectSuccessDialog(this, new OpenFaceDectSuccessDialog.CallBack() {
                    @Override
                    public void comfirm() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, getString(R.string.ai_face_verify_success_mark), positiveText).show();
            } else {
                // The button text is fixed when the dialog is first built. Because verifyFrom
                // comes from the same intent every time, later calls reuse a matching text.
                if (mVerifySuccessDialog == null) {
                    mVerifySuccessDialog = ZDialog.newOrangeStandardBuilder(this)
                            .title(R.string.ai_real_name_verify_success)
                            .content(R.string.ai_real_name_verify_success_tips)
                            .positiveText(positiveText)
                            .onPositive(new ZDialog.Callback() {
                                @Override
                                public void onClick() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }).build();
                }
                // The dialog cannot be cancelled, so the user has to press its button, which sets
                // RESULT_OK before finishing.
                mVerifySuccessDialog.setCancelable(false);
                mVerifySuccessDialog.show();
            }
        }
    }


    /**
     * Offers two choices: retry detection, or send mVerifyFrame for manual review.
     * showArtificialError reuses this dialog, so a failed manual request brings the user back to
     * the same two choices.
     */
    private void showParseErrorDialog() {
        checkDismiss(mParseErrorDialog);
        if (mParseErrorDialog == null) {
            mParseErrorDialog = ZDialog.newOrangeStandardBuilder(this)
                    .title(R.string.face_capture_failed_dialog_title)
                    .content(R.string.ai_face_verify_parse_error_tip)
                    .negativeText(R.string.ai_verify_again)
                    .positiveText(R.string.ai_artificia_verify)
                    .onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mParseErrorDialog.dismiss();
                            startDetector();
                        }
                    }).onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mParseErrorDialog.dismiss();
                            applyArtificialVerify(mVerifyFrame);
                        }
                    }).build();

        }
        mParseErrorDialog.setCancelable(false);
        mParseErrorDialog.show();
    }

    /**
     * Cancel finishes without calling setResult, so the caller receives whatever result was set
     * before. If nothing was set, that is Android's default of RESULT_CANCELED. Confirm returns
     * RESULT_CODE_GO_ID_CARD.
     */
    private void showInfoErrorDialog() {
        checkDismiss(mInfoErrorDialog);
        if (mInfoErrorDialog == null) {
            mInfoErrorDialog = ZDialog.newOrangeStandardBuilder(this)
                    .title(R.string.face_capture_failed_dialog_title)
                    .content(R.string.ai_face_verify_info_error_tip)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.ai_verify_id_card_confirm)
                    .onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mInfoErrorDialog.dismiss();
                            finish();
                        }
                    }).onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mInfoErrorDialog.dismiss();
                            setResult(FaceCaptureVerifyActivity.RESULT_CODE_GO_ID_CARD);
                            FaceCaptureVerifyActivity.this.finish();
                        }
                    }).build();
        }
        mInfoErrorDialog.setCancelable(false);
        mInfoErrorDialog.show();
    }

    /**
     * Generic failure dialog. Cancel returns RESULT_CANCELED, and retry only restarts the detector
     * while the activity stays open.
     */
    private void showVerifyErrorDialog() {
        checkDismiss(mVerifyErrorDialog);
        if (mVerifyErrorDialog == null) {
            mVerifyErrorDialog = ZDialog.newOrangeStandardBuilder(this)
                    .title(R.string.face_capture_failed_dialog_title)
                    .content(R.string.ai_face_verify_normal_error_tip)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.ai_verify_again)
                    .onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mVerifyErrorDialog.dismiss();
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }).onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mVerifyErrorDialog.dismiss();
                            startDetector();
                        }
                    }).build();
        }
        mVerifyErrorDialog.setCancelable(false);
        mVerifyErrorDialog.show();
    }

    /**
     * Same encoding pipeline as handleCapture, but it shows a waiting indicator instead of the
     * wave animation. An encoding failure still goes to showComparisonError, which finishes the
     * activity.
     */
    private void applyArtificialVerify(PaFaceDetectFrame frame) {
        addWaiting();
        Observable.just(frame)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<PaFaceDetectFrame, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(PaFaceDetectFrame frame) throws Exception {
                        return Observable.just(FaceBitmapUtil.frameToBase64UTF(frame, 30720L));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String base64) throws Exception {
                        doArtificial(base64);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showComparisonError(throwable);
                    }
                });
    }

    private void doArtificial(String base64) {
        // The constructor takes its arguments in a different order from IdComparisonApi's: base64
        // first, then name, then id.
        ApplyArtificialVerifyApi idComparisonApi = new ApplyArtificialVerifyApi(base64, mName, mId, mIdCardPath);
        ZNApiExecutor.execute(idComparisonApi.build(),
                new ZNApiSubscriber<GenericResp<ApplyArtificialVerifyApi.Entity>>() {
                    @Override
                    public void onNext(GenericResp<ApplyArtificialVerifyApi.Entity> response) {
                        // A failed envelope or a missing body is handled like a request error.
                        if (response == null || response.getBody() == null || !response.isSuccess()) {
                            showArtificialError();
                            return;
                        }
                        // The waiting indicator is removed before the confirmation dialog opens.
                        // The host status 2 is written only for a successful response.
                        cancelWaiting();
                        showArtificialDialog();
                        BridgeFactory.getInstance().getHostBridge().updateSuperviseStatusColumn(2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showArtificialError();
                    }
                }, this);
    }

    /**
     * Shows a toast, then reopens the liveness-failure dialog so the user can retry detection or
     * resend the manual request.
     */
    private void showArtificialError() {
        cancelWaiting();
        ToastN.show(this, R.string.network_error, Toast.LENGTH_LONG);
        showParseErrorDialog();
    }

    /**
     * Both buttons finish with RESULT_CANCELED. The negative button also opens the dialer with a
     * fixed number.
     */
    private void showArtificialDialog() {
        checkDismiss(mArtificialDialog);
        if (mArtificialDialog == null) {
            mArtificialDialog = ZDialog.newOrangeStandardBuilder(this)
                    .title(R.string.ai_go_artificia_verify)
                    .content(R.string.ai_face_artificial_tip)
                    .negativeText(R.string.ai_call_help)
                    .positiveText(R.string.confirm).onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mArtificialDialog.dismiss();
                            setResult(RESULT_CANCELED);
                            finish();
                            // finish() only schedules the close, so this dial intent is still
                            // started. The NEW_TASK flag is set on the intent before it is
                            // launched.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }).onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mArtificialDialog.dismiss();
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }).build();
        }
        mArtificialDialog.setCancelable(false);
        mArtificialDialog.show();
    }

    /**
     * Null-safe because every dialog is created lazily and may not exist yet.
     */
    private void checkDismiss(ZDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResume() {
        // 只有不展示引导蒙层的时候才会重新开启检测器和摄像头服务
        if (mGuideLayout.getVisibility() != View.VISIBLE) {
            startPreview();
            startDetector();
        }
    }

    @Override
    protected void onDestroy() {
        // Any dialog that is still showing is dismissed so that none stays attached to the window
        // of the destroyed activity.
        super.onDestroy();
        checkDismiss(mArtificialDialog);
        checkDismiss(mInfoErrorDialog);
        checkDismiss(mParseErrorDialog);
        checkDismiss(mVerifyErrorDialog);
        checkDismiss(mVerifySuccessDialog);
    }

}
