/*
 * Lets the user pick and crop an ID card photo, then compresses it to base64 on an IO thread and
 * uploads it. The server response fills the number and name fields, shows the input group and
 * shows the crop as a preview. checkCanNext enables Next only when the agreement check is
 * selected, a server image value is held, and both fields are non-blank. Pressing Next validates
 * the 18-digit number and starts face capture for a result, which is passed back as this
 * activity's own result before it finishes. Back press asks for confirmation, and the cropped file
 * and pending subscription are cleaned up on destroy.
 */
package com.pingan.course.module.ai;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.Group;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.pabumptech.glide.Glide;
import com.pingan.base.activity.BaseTitleActivity;
import com.pingan.base.activity.widget.TitleBar;
import com.pingan.common.core.bean.webview.WebViewBackType;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.bean.webview.WebViewType;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.common.core.viewclicklock.ViewClickClockListener;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.component.Components;
import com.pingan.component.ZNComponent;
import com.pingan.course.module.ai.face.activity.FaceCaptureVerifyActivity;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.course.module.ai.mobile.api.UploadIdentifyImageApi;
import com.pingan.course.module.ai.utils.IDCardSelectHelper;
import com.pingan.course.module.ai.utils.TextWatherAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * AI 身分证识别验证
 */
public class IDCardActivity extends BaseTitleActivity {
    private static final String TAG = "IDCardActivity";
    /**
     * Request code for starting face capture, matched again in onActivityResult.
     */
    private static final int REQ_VERIFY_FACE = 1;

    private ImageView mSelectPicIv;
    private ImageView mCardIv;
    private EditText mNumEt;
    private EditText mNameEt;
    private ImageView mCheckIv;
    private TextView mNoticeTv;
    private TextView mNextBtn;
    private Group mInputGroup;
    private TextView mSelectPicTip;
    private ViewGroup mErrorCard;

    /**
     * Holds the identify image value returned by the server, not the local file. checkCanNext uses
     * it as the sign that an upload succeeded.
     */
    private String mIDCardPath;
    /**
     * Local path of the latest cropped image. It is loaded into mCardIv and deleted before a new
     * selection and on destroy.
     */
    private String mSelPath;
    /**
     * Body of the last successful upload response. Next returns early while this is null.
     */
    private UploadIdentifyImageApi.Entity mIdCardInfo;

    private IDCardSelectHelper mSelectHelper;
    /**
     * Subscription of the most recent compression job, disposed in onDestroy.
     */
    private Disposable mSubscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);
        initView();
        initListener();
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        setBaseTile(getResources().getString(R.string.ai_upload_id_card));
    }

    @Override
    public void onTitleClick(View v) {
        if (v.getId() == com.pingan.base.R.id.header_back) {
            onBackPressed();
        }
    }

    private void initView() {
        mSelectPicIv = findViewById(R.id.select_pic);
        mSelectPicTip = findViewById(R.id.select_pic_tip);
        mCardIv = findViewById(R.id.card_iv);
        mInputGroup = findViewById(R.id.input_group);
        mNumEt = findViewById(R.id.num_et);
        mNameEt = findViewById(R.id.name_et);
        mCheckIv = findViewById(R.id.check_iv);
        mNoticeTv = findViewById(R.id.notice_tv);
        mNextBtn = findViewById(R.id.next_btn);
        mErrorCard = findViewById(R.id.id_card_error_layout);
        Components.find(ZNComponent.class).fillAppName(this, R.id.notice_tv, R.string.ai_id_card_notice_link);
    }

    private void initListener() {
        mSelectPicIv.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View v) {
                goSelPic();
            }
        });
        mCardIv.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View v) {
                goSelPic();
            }
        });
        // The card image only becomes a re-select target after an upload succeeds; until then,
        // mSelectPicIv starts the selection.
        mCardIv.setClickable(false);
        mNumEt.addTextChangedListener(new TextWatherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                ZNLog.e(TAG, s.toString());
                //限制输入：只保留数字，末位允许 x，超过18位的部分截掉
                StringBuilder builder = new StringBuilder();
                if (s.length() > 0) {
                    // Reads at most 18 characters and keeps the digits. For example, "12a3"
                    // becomes "123", and any 19th character is dropped.
                    for (int i = 0; i < Math.min(s.length(), 18); i++) {//过滤掉字符的同时，处理可能输入超长字符的情况
                        char word = s.charAt(i);
                        if (Character.isDigit(word)) {
                            builder.append(s.charAt(i));
                        } else if ((i == 17 || i == s.length() - 1) && String.valueOf(s.charAt(i)).equalsIgnoreCase("x")) {
                            builder.append(s.charAt(i));
                        }
                    }
                }
                // The text is rewritten only when filtering changed it. The listener is removed
                // first, so setText does not call afterTextChanged again recursively. The cursor
                // is then moved to the end.
                if (!s.toString().equals(builder.toString())) {
                    mNumEt.removeTextChangedListener(this);
                    mNumEt.setText(builder);
                    mNumEt.setSelection(builder.length());
                    mNumEt.addTextChangedListener(this);
                }
                checkCanNext();
            }
        });
        mNameEt.addTextChangedListener(new TextWatherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                ZNLog.e(TAG, s.toString());
                checkCanNext();
            }
        });
        mNextBtn.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View v) {
                KeyboardUtils.hideSoftInput(IDCardActivity.this);
                // A null value means no upload has succeeded yet, for example after uploadImage's
                // onError, so the click is ignored.
                if (mIdCardInfo == null) {
                    return;
                }
                // On failure, the error card replaces the title and focus moves to the number
                // field for correction.
                if (simpleCheckIDCardInfo()) {
                    mErrorCard.setVisibility(View.GONE);
                    findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
                    // Passes the fields as the user left them, which may differ from the server
                    // values. It also passes the verify-from extra (default 0) and the server
                    // identify image.
                    FaceCaptureVerifyActivity.start(IDCardActivity.this, mNumEt.getText().toString(), mNameEt.getText().toString(),
                            REQ_VERIFY_FACE, getIntent().getIntExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, 0), mIdCardInfo.getIdentifyImage());
                } else {
                    mErrorCard.setVisibility(View.VISIBLE);
                    findViewById(R.id.title_tv).setVisibility(View.INVISIBLE);
                    mNumEt.requestFocus();
                }
            }
        });
        mCheckIv.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View v) {
                ZNLog.e(TAG, mCheckIv.isSelected() + "");
                // Toggles the selection before calling checkCanNext, which reads the new state.
                // The icon is then switched to match.
                mCheckIv.setSelected(!mCheckIv.isSelected());
                checkCanNext();
                mCheckIv.setImageResource(mCheckIv.isSelected() ? R.drawable.ai_icon_agree_check : R.drawable.ai_icon_agree);
            }
        });
        mNoticeTv.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View v) {
                showProtocol();
            }
        });
    }

    //隐私协议
    private void showProtocol() {
        WebViewParam webViewParam = new WebViewParam();
        webViewParam.setType(WebViewType.NORMAL);
        webViewParam.setTitle(getString(R.string.ai_software_service_protocol, Components.find(ZNComponent.class).getAppName()));
        // The page address is the H5_HOST config value followed by a fixed path.
        webViewParam.setUrl(EnvConfig.getConfig("H5_HOST") + "app/static/concealAgreement.html");
        webViewParam.setBackType(WebViewBackType.BACKSPACE);
        Components.find(ZNComponent.class).gotoWebview(this, webViewParam);
    }

    private void checkCanNext() {
        // All four conditions must hold. Both text fields are trimmed, so whitespace alone keeps
        // Next disabled.
        if (mCheckIv.isSelected() && !TextUtils.isEmpty(mIDCardPath) && !TextUtils.isEmpty(mNameEt.getText().toString().trim()) && !TextUtils.isEmpty(mNumEt.getText().toString().trim())) {
            mNextBtn.setEnabled(true);
        } else {
            mNextBtn.setEnabled(false);
        }
    }

    private boolean simpleCheckIDCardInfo() {
        // The number must pass RegexUtils.isIDCard18 after trimming, and the name must be
        // non-blank.
        return !TextUtils.isEmpty(mNumEt.getText().toString()) && RegexUtils.isIDCard18(mNumEt.getText().toString().trim()) && !TextUtils.isEmpty(mNameEt.getText().toString().trim());
    }

    private void goSelPic() {
        // Deletes the previous crop so that replacing the photo does not leave the old file on
        // disk.
        if (!TextUtils.isEmpty(mSelPath)) {
            FileUtils.delete(mSelPath);
        }
        KeyboardUtils.hideSoftInput(this);
        // The helper is created once and reused. Its crop callback records the path and starts the
        // upload check.
        if (mSelectHelper == null) {
            mSelectHelper = new IDCardSelectHelper(this, new IDCardSelectHelper.ImageCropListener() {
                @Override
                public void onCropFinish(String path) {
                    mSelPath = path;
                    checkIdCard(path);
                }
            }, null);
        }
        mSelectHelper.selectImg();
    }

    private void checkIdCard(String path) {
        addWaiting();
        // The waiting indicator shown here is cleared by the error consumer below or by
        // uploadImage's callbacks. Decoding and compressing run on the IO scheduler, and the
        // result comes back on the main thread.
        mSubscribe = Observable.just(path).subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String path) throws Exception {
                        //压缩图片并转为 base64 上传
                        Bitmap bitmap = ImageUtils.getBitmap(path);
                        // The compression target is 200 * 1024 = 204800.
                        String base64 = FaceBitmapUtil.compressBitmap2Base64UTF(bitmap, 200 * 1024);
                        // The bitmap is recycled once encoded because only the base64 string is
                        // used after this.
                        bitmap.recycle();
                        return Observable.just(base64);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String base64) throws Exception {
                        // The waiting indicator stays up until the upload callback cancels it.
                        uploadImage(base64);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        cancelWaiting();
                        ToastN.show(IDCardActivity.this, R.string.my_course_upload_error, 1);
                    }
                });
    }

    private void uploadImage(String base64) {
        ZNApiExecutor.execute(new UploadIdentifyImageApi(base64).build(), new ZNApiSubscriber<GenericResp<UploadIdentifyImageApi.Entity>>() {
            @Override
            public void onNext(GenericResp<UploadIdentifyImageApi.Entity> respEntity) {
                cancelWaiting();
                // A response counts as a success only when it is non-null, isSuccess is true, and
                // the body is non-null. Anything else shows a network error and changes no state.
                if (respEntity != null && respEntity.isSuccess() && respEntity.getBody() != null) {
                    mIdCardInfo = respEntity.getBody();
                    // A failed parse still shows the fields with whatever the server returned, so
                    // the user can correct them by hand.
                    if (!mIdCardInfo.isVerifySuccess()) {
                        ToastN.show(IDCardActivity.this, R.string.ai_id_card_parse_fail, 1);
                    }
                    mInputGroup.setVisibility(View.VISIBLE);
                    // Setting the field text below triggers the watchers. These filter the number
                    // and rerun checkCanNext with this new path.
                    mIDCardPath = mIdCardInfo.getIdentifyImage();
                    mNumEt.setText(mIdCardInfo.getNationalId());
                    mNameEt.setText(mIdCardInfo.getName());
                    mSelectPicIv.setVisibility(View.GONE);
                    mSelectPicTip.setVisibility(View.GONE);
                    // The preview shows the local crop rather than the server image.
                    Glide.with(IDCardActivity.this).load(mSelPath).into(mCardIv);
                    mCardIv.setBackgroundResource(R.drawable.ai_default_id_card_frame_bg);
                    mCardIv.setClickable(true);
                } else {
                    ToastN.show(IDCardActivity.this, R.string.network_error, 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelWaiting();
                // The fields appear even on error, but mIdCardInfo stays unset, so Next still does
                // nothing.
                mInputGroup.setVisibility(View.VISIBLE);
                ToastN.show(IDCardActivity.this, R.string.network_error, 1);
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZNLog.i(TAG, "requestCode:" + requestCode + "  resultCode:" + resultCode);
        // Only OK and CANCELED are forwarded and finish this activity; any other result code keeps
        // it open.
        if (REQ_VERIFY_FACE == requestCode) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the exit dialog so it does not outlive the destroyed window.
        dismissExitDialog();
        if (!TextUtils.isEmpty(mSelPath)) {
            FileUtils.delete(mSelPath);
        }
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; only the dialog's positive button calls finish.
        showExitDialog();
    }

    protected ZDialog mExitDialog;

    private void dismissExitDialog() {
        if (mExitDialog != null) {
            mExitDialog.dismiss();
        }
    }

    protected void showExitDialog() {
        // The dialog is built once on first use and reused afterwards.
        if (mExitDialog == null) {
            mExitDialog = ZDialog.newOrangeStandardBuilder(this)
                    .content(R.string.ai_exit_tip)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.confirm)
                    .onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mExitDialog.dismiss();
                        }
                    }).onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mExitDialog.dismiss();
                            finish();
                        }
                    }).build();
        }
        // Skips show if the dialog is already visible, so a repeated back press does not show it
        // twice.
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }
}
