/*
 * Hosts the mobile verification flow. onCreate reads the intent extras and places a
 * CodeVerifyFragment in verify_container. When a fragment reports success through onVerifySuccess,
 * the activity launches the class named in the KEY_NAVI_CLASS extra, passing the code, the
 * password and the bound mobile number, and waits for that screen's result. Whatever result comes
 * back is copied as this activity's own result and the activity finishes, so the original caller
 * sees the outcome of the next screen.
 */
package com.pingan.course.module.ai.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.BaseTitleFragment;
import com.pingan.base.util.CollectionUtil;
import com.pingan.common.core.log.ZNLog;
import com.pingan.course.module.ai.R;
import com.pingan.jar.utils.common.LoginBusiness;

import java.util.List;

public class AIMobileVerifyActivity extends BaseActivity implements MobileVerifyContract.IActivity {
    private static final String TAG = AIMobileVerifyActivity.class.getSimpleName();
    /**
     * Extra keys written into the intent sent to the next screen in onVerifySuccess.
     */
    public static final String KEY_VERIFY_CODE = "verifyCode";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PHONE_NUMBER = "phoneNumber";
    /**
     * Extra keys read from the intent that launched this activity.
     */
    public static String KEY_NAVI_CLASS = "class";
    public static String KEY_NEED_VERIFY_PASSWORD = "need_verify_password";
    public static String KEY_TIPS = "tips";
    public static String KEY_VERIFY_CODE_TYPE = "verify_code_type";
    public static int VERIFY_TYPE_CODE = 2;
    public static String KEY_EXIT_DIALOG_CONTENT = "exit_dialog_content";
    public static String KEY_VERIFY_FROM = "verify_from";
    public static int VERIFY_TYPE_PASSWORD = 1;
    public static String KEY_NEED_SHOW_EXIT_DIALOG = "need_show_exit_dialog";
    private int mVerifyType;
    private String mTypeTips;
    private String mVerifyCodeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_verify);
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelWaiting();
    }

    private void initialize() {
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // need_verify_password true gives VERIFY_TYPE_PASSWORD (1); false or absent gives
        // VERIFY_TYPE_CODE (2).
        mVerifyType = intent.getBooleanExtra(KEY_NEED_VERIFY_PASSWORD, false) ? VERIFY_TYPE_PASSWORD
            : VERIFY_TYPE_CODE;
        mTypeTips = intent.getStringExtra(KEY_TIPS);
        mVerifyCodeType = intent.getStringExtra(KEY_VERIFY_CODE_TYPE);
        setVerifyType();
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        boolean handled = false;
        // Every BaseTitleFragment is asked, even after one has already handled the press; the
        // activity handles back itself only if none of them did.
        if (!CollectionUtil.isEmpty(fragmentList)) {
            for (Fragment fragment : fragmentList) {
                if (!(fragment instanceof BaseTitleFragment)) {
                    continue;
                }
                if (((BaseTitleFragment)fragment).onBackPressed()) {
                    handled = true;
                }
            }
        }
        if (handled) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onVerifySuccess(String verifyCode, String password) {
        try {
            // The target activity is loaded by class name from the extra; if no such class is
            // found, the stack trace is printed and nothing is launched.
            Intent intent = new Intent(this, Class.forName(getIntent().getStringExtra(KEY_NAVI_CLASS)));
            intent.putExtra(KEY_VERIFY_CODE, verifyCode);
            intent.putExtra(KEY_PASSWORD, password);
            intent.putExtra(KEY_PHONE_NUMBER,  LoginBusiness.getInstance().getBoundMobile());
            intent.putExtra(KEY_VERIFY_FROM, getIntent().getIntExtra(KEY_VERIFY_FROM,0));
            // The KEY_VERIFY_FROM value, 0 when absent, is both forwarded as an extra and used as
            // the request code.
            startActivityForResult(intent, getIntent().getIntExtra(KEY_VERIFY_FROM,0));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeVerifyMethod() {
        ZNLog.e(TAG, "changeVerifyMethod");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added to the back stack so that pressing back returns to the previous fragment instead
        // of leaving the activity.
        transaction.replace(R.id.verify_container, CodeVerifyFragment.newInstance(mTypeTips,mVerifyCodeType))
            .addToBackStack(null);
        // Commits even after the state has been saved; in that case the change can be lost when
        // the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void setVerifyType() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Not added to the back stack, so back from this first fragment falls through to the
        // activity's own handling.
        transaction.replace(R.id.verify_container, CodeVerifyFragment.newInstance(mTypeTips,mVerifyCodeType));
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode is not checked and data is not passed on; only resultCode is forwarded
        // before finishing.
        setResult(resultCode);
        finish();

    }

}
