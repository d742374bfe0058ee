/*
 * Collects a six-digit verification code for the logged-in user's bound phone and checks it with
 * the server. On start it reads the tip text and the code type from its arguments, then shows the
 * masked number. It also opens a GetVerCodePopWnd to request a code as soon as the view is posted.
 * When that popup closes, the window is restored, a 60-second resend countdown starts if the popup
 * reports success, and the code grid is focused. The complete button sends the entered code
 * through CheckOpt and, on success, passes the code to the host through
 * MobileVerifyContract.IActivity.
 */
package com.pingan.course.module.ai.mobile;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jungly.gridpasswordview.GridPasswordView;
import com.pingan.base.activity.BaseTitleFragment;
import com.pingan.base.module.http.api.learlogin.CheckOpt;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.login.activity.widget.GetVerCodePopWnd;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.common.LoginBusiness;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public class CodeVerifyFragment extends BaseTitleFragment {
    private View mRootView;
    private GridPasswordView mGridPasswordView;
    /**
     * Set only when the grid reports that input is finished; this value, not the submitted text,
     * is what onVerifySuccess receives.
     */
    private String mVerifyCode; // 用户已经填写的验证码
    private TextView mResendSMSButton; // 重新发送短信
    private Button mCompleteButton;
    private GetVerCodePopWnd mGetVerCodePopWnd; //获取验证码的弹框
    private MobileVerifyContract.IActivity mIActivity; // the interaction with the host activity
    private String mTypeTips; // 短信或者语音
    private String mVerifyCodeType; //短信或者语音

    /**
     * Stores both strings in the arguments bundle so they are restored with the fragment; initData
     * reads them back under the same keys.
     */
    public static BaseTitleFragment newInstance(String mobileTip, String verifyCodeType) {
        CodeVerifyFragment fragment = new CodeVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AIMobileVerifyActivity.KEY_TIPS, mobileTip);
        bundle.putString(AIMobileVerifyActivity.KEY_VERIFY_CODE_TYPE, verifyCodeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.ai_fragment_code_verify_layout, null);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run before initView, because initView passes mVerifyCodeType to the popup
        // and formats mTypeTips into the tip text.
        initData();
        initView();
        // The host is captured after initView and used only in later callbacks; it stays null if
        // the activity does not implement the contract.
        if (getActivity() instanceof MobileVerifyContract.IActivity) {
            mIActivity = (MobileVerifyContract.IActivity) getActivity();
        }
        setBaseTile($(R.string.face_verify_mobile_title));
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTypeTips = bundle.getString(AIMobileVerifyActivity.KEY_TIPS);
            mVerifyCodeType = bundle.getString(AIMobileVerifyActivity.KEY_VERIFY_CODE_TYPE);
        }
    }

    /**
     * Calls requestVerPic before showing the popup centred over the whole window; the window is
     * dimmed even when the popup is absent.
     */
    private void showGetCodePopWindow() {
        if (null != mGetVerCodePopWnd) {
            mGetVerCodePopWnd.requestVerPic();
            mGetVerCodePopWnd.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        //popWnd弹出之后设置背景透明
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // The popup's dismiss listener sets alpha back to 1.0.
        params.alpha = 0.6f;
        getActivity().getWindow().setAttributes(params);
    }

    private void initView() {
        TextView mobileTipsView = (TextView) mRootView.findViewById(R.id.mobile_tips);
        TextView mobileView = (TextView) mRootView.findViewById(R.id.mobile_text);
        mGridPasswordView = (GridPasswordView) mRootView.findViewById(R.id.password_view);
        mGridPasswordView.togglePasswordVisibility();
        mGridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {//控件启用关闭
            @Override
            public void onTextChanged(String psw) {
                // Enabled only at exactly six characters; for example, five digits or an empty
                // grid keep the button disabled.
                mCompleteButton.setEnabled(!(TextUtils.isEmpty(psw) || psw.length() != 6));
            }

            @Override
            public void onInputFinish(String psw) {
                mVerifyCode = psw;
            }
        });
        mResendSMSButton = (TextView) mRootView.findViewById(R.id.resend_sms);
        mResendSMSButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard first so it does not cover the popup.
                CommonUtil.shrinkKeyboard(getActivity());
                showGetCodePopWindow();
            }
        });

        mCompleteButton = (Button) mRootView.findViewById(R.id.complete_button);
        mCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the grid's current text, which the listener above guarantees is six
                // characters whenever the button is enabled.
                verifyMobile(mGridPasswordView.getPassWord());
            }
        });


        // Built once per view from the login's international code, the number without area code
        // and the code type; every later showing reuses this instance.
        mGetVerCodePopWnd = new GetVerCodePopWnd(getActivity(), LoginBusiness.getInstance().getLoginItem().getMobilePhoneInternationalCode(), LoginBusiness
            .getInstance().getTelWithoutAreaCode(), mVerifyCodeType);
        mGetVerCodePopWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //popWnd消失后恢复背景并清除输入框
            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1.0f;
                getActivity().getWindow().setAttributes(params);
                //如果获取验证码成功后开始倒计时
                if (mGetVerCodePopWnd.isVerSucc()) {
                    startTimer();
                }
                // Clears any waiting indicator, then refocuses the code grid so the received code
                // can be typed.
                cancelWaiting();
                showPasswordKeyboard();
            }
        });


        // The masked number is shown only when a bound mobile exists; otherwise the text view
        // keeps its layout default.
        if (!TextUtils.isEmpty(LoginBusiness.getInstance().getLoginItem().getBoundMobile())) {
            mobileView.setText(getTel());
        }
        mobileTipsView.setText(getString(R.string.ai_verify_mobile_tips, mTypeTips));
        // 等界面布局完成后再弹出获取验证码的弹框
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                showGetCodePopWindow();
            }
        });
    }

    /**
     * Builds the display number and returns an empty string when no phone is stored.
     */
    private String getTel() {
        String mobile = "";
        String phone = LoginBusiness.getInstance().getTelWithoutAreaCode();
        if (!TextUtils.isEmpty(phone)) {
            String curFlag = LoginBusiness.getInstance().getLoginItem().getMobilePhoneInternationalCode();
            //没有国际区号时按中国手机号中间四位打码,否则保留前后三位
            if (TextUtils.isEmpty(curFlag)) {
                // Masks the middle four of eleven digits, so 13812345678 gives +86 138****5678; a
                // number that does not match the pattern appears unmasked after +86.
                mobile = "+86 " + phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            } else {
                // A leading 00 becomes a plus sign, so 0044 is shown as +44; any other code is
                // kept as given.
                mobile = curFlag.startsWith("00") ? curFlag.replace("00", "+") : curFlag;
                // Keeps the first and last three digits visible and stars the rest; for example,
                // 7911123456 has ten digits, giving 791****456, while six digits or fewer are
                // shown whole.
                int hideCnt = phone.length() - 6 > 0 ? phone.length() - 6 : 0;
                if (hideCnt <= 0) { //不加***
                    mobile += " " + phone;
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(phone.substring(0, 3));
                    for (int idx = 0; idx < hideCnt; idx++) {
                        sb.append("*");
                    }
                    sb.append(phone.substring(phone.length() - 3));
                    mobile += " " + sb.toString();
                }
            }
        }
        return mobile;
    }

    /**
     * Waits 200 ms before forcing focus on the grid; any failure is only logged.
     */
    private void showPasswordKeyboard() {
        mGridPasswordView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    setObjectFunction(mGridPasswordView);
                } catch (Exception ex) {
                    ZNLog.e(TAG, ex.toString());
                }
            }
        }, 200);
    }

    private void setObjectFunction(Object obj) throws SecurityException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException,
        IllegalAccessException {
        // getDeclaredMethod searches the object's own class only, not superclasses, and
        // setAccessible lets the method be called whatever its access level; a missing method
        // surfaces as NoSuchMethodException.
        Method method = obj.getClass().getDeclaredMethod("forceInputViewGetFocus");
        method.setAccessible(true);
        method.invoke(obj);
    }

    private void verifyMobile(String verifyCode) {
        // The waiting indicator is cleared in both onNext and onError.
        addWaiting();
        String boundMobile = LoginBusiness.getInstance().getBoundMobile(); //手机号码
        ZNApiExecutor.execute(new CheckOpt(boundMobile, verifyCode).build(), new ZNApiSubscriber<CheckOpt.Entity>() {
            @Override
            public void onNext(CheckOpt.Entity entity) {
                cancelWaiting();
                if (entity.isSuccess()) {
                    mIActivity.onVerifySuccess(mVerifyCode, null);
                } else {
                    ToastN.show(getActivity(), entity.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable t) {
                cancelWaiting();
                ToastN.show(getActivity(), t.getMessage(), Toast.LENGTH_SHORT);
            }
        }, CodeVerifyFragment.this);
    }


    /**
     * * 开始倒数
     */
    private void startTimer() {
        mResendSMSButton.setTextColor(Color.GRAY);
        mResendSMSButton.setEnabled(false);
        // Emits 1 through 60, the first immediately and then once per second, so the label counts
        // from 59 down to 0 before onComplete re-enables it. bindUntilEvent ends the sequence when
        // the fragment is destroyed, so no callback touches released views.
        Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .compose(this.<Long> bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                mResendSMSButton.setText(getString(R.string.resmsf, String.valueOf(60L - aLong)));
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // Restores the active colour, text and click handling after the full minute.
                mResendSMSButton.setTextColor(Color.parseColor("#F96945"));
                mResendSMSButton.setText(getString(R.string.resms));
                mResendSMSButton.setEnabled(true);
            }
        });
    }

    private void dismissGetCodePopWindow() {
        if (mGetVerCodePopWnd != null) {
            mGetVerCodePopWnd.dismiss();
        }
    }

    @Override
    public void onTitleClick(View view) {
        // Only the header back button is handled, and it is passed to the activity's back
        // handling.
        if (view.getId() == com.pingan.base.R.id.header_back) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the popup and any waiting indicator so neither stays on screen after the fragment
        // is gone.
        dismissGetCodePopWindow();
        cancelWaiting();
    }

}
