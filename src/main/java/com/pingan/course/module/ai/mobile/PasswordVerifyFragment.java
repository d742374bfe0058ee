/*
 * Asks for the account password, sends it to the server through ValidatePassword and, on success,
 * passes it to the host through MobileVerifyContract.IActivity. The next button unlocks at eight
 * characters, and a checkbox toggles whether the text is masked. A link calls changeVerifyMethod
 * on the host. Back presses, from the header or from the host, open a confirmation dialog that
 * finishes the screen when confirmed, unless the fragment is hidden or not added.
 */
package com.pingan.course.module.ai.mobile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.pingan.base.activity.BaseTitleFragment;
import com.pingan.base.module.http.api.learlogin.ValidatePassword;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.toast.ToastN;
import com.pingan.common.core.viewclicklock.ViewClickClockListener;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.course.module.ai.R;

public class PasswordVerifyFragment extends BaseTitleFragment {
    private View mRootView;
    private EditText mPasswordEditText;
    private Button mNextButton;
    /**
     * Trimmed copy of the last submitted text; this, not the raw field, is what onVerifySuccess
     * receives.
     */
    private String mPassword;
    /**
     * Mirrors the last onHiddenChanged value so onBackPressed can also decline while hidden.
     */
    private boolean mHidden;
    private MobileVerifyContract.IActivity mIActivity; // the interaction with the host activity

    public static BaseTitleFragment newInstance() {
        return new PasswordVerifyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.ai_fragment_password_verify_layout, null);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setBaseTile($(R.string.face_verify_password_title));
    }

    @Override
    public void onTitleClick(View view) {
        if (view.getId() == com.pingan.base.R.id.header_back) {
            // Routes the header back button through this fragment's own onBackPressed, so it shows
            // the exit dialog as well.
            onBackPressed();
        }
    }

    private void initView() {
        mPasswordEditText = (EditText) mRootView.findViewById(R.id.verify_password_edit);
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Requires more than seven characters, so eight is the minimum; the untrimmed
                // length is checked, so spaces count toward it.
                mNextButton.setEnabled(s.length() > 7);
            }
        });
        CheckBox showPasswordCheckBox = (CheckBox) mRootView.findViewById(R.id.show_password_check);
        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the plain text; unchecked masks it again.
                if (isChecked) {
                    mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        mNextButton = (Button) mRootView.findViewById(R.id.next_button);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming happens only at submit time.
                mPassword = mPasswordEditText.getText().toString().trim();
                verifyPassword(mPassword);
            }
        });
        mRootView.findViewById(R.id.change_verify_tv).setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View v) {
                if (mIActivity != null) {
                    mIActivity.changeVerifyMethod();
                }
            }
        });
        // Captured at the end of initView; each use below is null-checked, so without the
        // contract, success and the switch link simply do nothing.
        if (getActivity() instanceof MobileVerifyContract.IActivity) {
            mIActivity = ((MobileVerifyContract.IActivity) getActivity());
        }
    }

    private void verifyPassword(String password) {
        addWaiting();
        ZNApiExecutor.execute(new ValidatePassword(password).build(), new ZNApiSubscriber<ValidatePassword.Entity>() {
            @Override
            public void onNext(ValidatePassword.Entity entity) {
                cancelWaiting();
                // Both flags must be true; if either is false, the response is treated as a
                // failure and its message is toasted.
                if (entity.isSuccess() && entity.isSuccessful()) { // 验证成功
                    if (mIActivity != null) {
                        mIActivity.onVerifySuccess(null, mPassword);
                    }
                } else {  // 验证失败
                    ToastN.show(getActivity(), entity.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable t) {
                // Any error delivered to the subscriber is shown as the throwable's message.
                cancelWaiting();
                ToastN.show(getActivity(), t.getMessage(), Toast.LENGTH_SHORT);
            }
        }, PasswordVerifyFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the exit dialog so it does not stay showing after the fragment is destroyed.
        dismissExitDialog();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        mHidden = hidden;
        super.onHiddenChanged(hidden);
    }

    /**
     * Returns true only when the dialog is shown, meaning the press was consumed; returning false
     * when hidden, not added, or with mHidden set leaves the back press to the caller.
     */
    @Override
    public boolean onBackPressed() {
        if (isHidden()) {
            return false;
        } else if (!isAdded()) {
            return false;
        } else if (mHidden) {
            return false;
        } else {
            showExitDialog();
            return true;
        }
    }

    /**
     * Built on the first back press and reused afterwards.
     */
    private ZDialog mExitDialog;

    private void showExitDialog() {
        if (null == mExitDialog) {
            mExitDialog = ZDialog.newOrangeStandardBuilder(getActivity())
                    .content(R.string.ai_exit_tip)
                    .positiveText(R.string.confirm)
                    .onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            dismissExitDialog();
                            // The dialog is dismissed before the screen is finished.
                            finish();
                        }
                    })
                    .negativeText(R.string.cancel)
                    .onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            dismissExitDialog();
                        }
                    })
                    .build();
        }
        // Repeated back presses while the dialog is open do not show it twice.
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    private void dismissExitDialog() {
        if (null != mExitDialog) {
            mExitDialog.dismiss();
        }
    }

}
