/*
 * Gives the app's activities shared window, font, lifecycle and navigation behaviour. It removes
 * the window title and pins the font scale to 1 whenever resources are read. It registers itself
 * in ZNApplication's activity list and with ContextManager across its lifecycle. It tracks moves
 * to and from the background: onStop clears isActive and posts an AppBackgroundEvent once the app
 * has left the foreground, and the next onRestart that sees isActive false posts an
 * AppForegroundEvent. The Push* and start* methods open a fragment in a host activity by placing
 * it in Global's mDetailFragment and putting its hashCode in the intent. Every for-result launch
 * shares the one listener kept in mFragListener.
 */
package com.pingan.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.library.SuperActivityToast;
import com.github.johnpersano.supertoasts.library.SuperToast;
import com.pingan.base.R;
import com.pingan.base.ZNApplication;
import com.pingan.base.event.AppBackgroundEvent;
import com.pingan.base.event.AppForegroundEvent;
import com.pingan.base.util.AppUtils;
import com.pingan.base.util.ContextManager;
import com.pingan.base.util.Global;
import com.pingan.common.core.base.BaseView;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.padata.PAData;
import com.pingan.jar.ui.ShowChrysanthemum;
import com.pingan.jar.utils.PreferenceUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

public class BaseActivity extends RxFragmentActivity implements OnBackStackChangedListener,
        BaseView {
    private static final String TAG = "BaseActivity";
    private TextView mTitleView = null;
    private Button mLeftNav = null;

    protected Button mRightNav = null;

    private ShowChrysanthemum mWaitingDialog = null;

    /**
     * Starts true and is cleared only in onStop once the app has gone to the background; onRestart
     * reads it to tell a return from the background apart from a restart within the app.
     */
    private boolean isActive = true;

    private String from = null;
    /**
     * True between onResume and onPause.
     */
    private boolean isForeground = false;

    /**
     * Shared by every for-result helper, and each new launch replaces it, so results go only to
     * the most recent caller's listener.
     */
    OnFragmentResultListener mFragListener = null;

    /**
     * fragment返回结果
     */
    public interface OnFragmentResultListener {
        public void onFragmentResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * These three values are what onBackStackChanged passes to mFragListener.
     */
    int mFragResult = 0;
    int mRequestCode = 0;
    Intent mData = null;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        try {
            // The title feature can only be requested before content is set; if the request
            // throws, the throwable is logged and creation carries on.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        catch (Throwable e) {
            ZNLog.printStacktrace(e);
        }
        // Added here and removed in onDestroy, so the application list holds each created instance
        // that has not yet been destroyed.
        ZNApplication.activities.add(this);
        // Built once per activity; addWaiting and cancelWaiting show and close this same instance.
        mWaitingDialog = new ShowChrysanthemum(this);
        mWaitingDialog.setNoWaitText();
        ZNLog.d("---name.activity=", "" + this.getClass().getSimpleName());
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Text therefore ignores the system font-size setting. When fontScale is already 1, the
        // resources from super are returned unchanged.
        if (res != null && config.fontScale != 1) {
            config.fontScale = 1;
            boolean ok = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // On API 17 and above, a configuration context built from the modified config
                // provides the returned resources; on older versions the else path updates the
                // existing resources in place.
                Context configurationContext = createConfigurationContext(config);
                res = configurationContext.getResources();
                // With fontScale forced to 1, scaledDensity becomes equal to density (for example
                // 3.0 × 1 = 3.0), so sp values on the original metrics scale like dp.
                dm.scaledDensity = dm.density * config.fontScale;
                ok = true;
            }
            if (!ok) {
                res.updateConfiguration(config, dm);
            }
        }
        return res;
    }

    @Override
    public void addWaiting() {
        mWaitingDialog.show();
    }

    @Override
    public void cancelWaiting() {
        mWaitingDialog.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the PAData.onPause and ContextManager.delActivityContext calls in onPause.
        PAData.onResume(this);
        ContextManager.addActivityContext(this);
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        // If PAData.onPause throws, the exception is logged so that the ContextManager removal
        // below still runs.
        try {
            PAData.onPause(this);
        }
        catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        ContextManager.delActivityContext(this);
    }

    public boolean isForeground() {
        return isForeground;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The test is app-wide, so stopping one activity while another of the app takes the screen
        // does not count as going to the background.
        if (!AppUtils.isAppOnForeground()) {
            ZNLog.d(TAG, "activity onStop 进入后台 了");
            isActive = false;
            // Each trip to the background resets the "tips_times" preference to false.
            PreferenceUtils.saveBooleanVal("tips_times", false);
            AppBackgroundEvent event = new AppBackgroundEvent();
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onDestroy() {
        Global.RecycleBmp(mLeftNav);
        Global.RecycleBmp(mRightNav);
        ZNApplication.activities.remove(this);
        ZNLog.d(TAG, "activity onDestroy " + this);
        super.onDestroy();
        // Runs after super.onDestroy, so no SuperActivityToast outlives this activity.
        SuperActivityToast.cancelAllSuperToasts();
        List<Activity> activities = ZNApplication.activities;
    }

    @Override
    protected void onRestart() {
        ZNLog.d(TAG, "activity onRestart 启动了");
        // Only a restart that follows a background onStop takes this branch: it sends a PAData
        // event built from the common_start_activation and common_show_activation strings, sets
        // isActive again, posts the foreground event and calls HttpCore's updateTimeStamp. The
        // branch runs before super.onRestart.
        if (isActive == false) {
            PAData.onEvent(getApplicationContext(), getResources().getString(R.string.common_start_activation), getResources().getString(R.string.common_show_activation), "");
            isActive = true;
            ZNLog.d(TAG, "activity onRestart 从后台点击进来了");
            AppForegroundEvent event = new AppForegroundEvent();
            EventBus.getDefault().post(event);
            HttpCore.getInstance().updateTimeStamp();
        }

        super.onRestart();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title view is looked up once and cached. If the layout has no R.id.titletext, the
        // call does nothing, and super.setTitle is never called.
        if (mTitleView == null) {
            mTitleView = (TextView) findViewById(R.id.titletext);
        }
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * 设置返回键
     */
    public void setLeftBack() {
        // Shows the back arrow and makes a tap finish this activity.
        setLeftNaviImg(R.drawable.left_back_black);
        setLeftOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setLeftNavNone() {
        // The left-button helpers share this lazy lookup cached in mLeftNav and require the
        // current layout to contain R.id.leftbutton.
        if (mLeftNav == null) {
            mLeftNav = (Button) findViewById(R.id.leftbutton);
        }
        // INVISIBLE keeps the button's space in the title bar, unlike GONE.
        mLeftNav.setVisibility(View.INVISIBLE);
    }

    public void setLeftNaviImg(int id) {
        if (mLeftNav == null) {
            mLeftNav = (Button) findViewById(R.id.leftbutton);
        }
        mLeftNav.setBackgroundResource(id);
        mLeftNav.setVisibility(View.VISIBLE);
    }

    public void setLeftOnClick(View.OnClickListener listener) {
        if (mLeftNav == null) {
            mLeftNav = (Button) findViewById(R.id.leftbutton);
        }
        mLeftNav.setOnClickListener(listener);
    }

    public void setRightNaviNone() {
        // The right-button helpers likewise need R.id.rightbutton in the layout and cache it in
        // mRightNav, which subclasses can also reach.
        if (mRightNav == null) {
            mRightNav = (Button) findViewById(R.id.rightbutton);
        }
        mRightNav.setVisibility(View.INVISIBLE);
    }

    @SuppressWarnings("deprecation")
    public void setRightNaviImg(int id) {
        if (mRightNav == null) {
            mRightNav = (Button) findViewById(R.id.rightbutton);
        }
        // Clears any text so that only the drawable shows.
        mRightNav.setText(null);
        mRightNav.setBackgroundDrawable(getResources().getDrawable(id));
        mRightNav.setVisibility(View.VISIBLE);
    }

    public void setRightOnClick(View.OnClickListener listener) {
        if (mRightNav == null) {
            mRightNav = (Button) findViewById(R.id.rightbutton);
        }
        mRightNav.setOnClickListener(listener);
    }

    public void PopFragments() {
        FragmentManager fm = getSupportFragmentManager();
        // The count is read once and one pop is requested per entry; for example, 3 entries give 3
        // popBackStack calls, which empties the stack.
        int count = fm.getBackStackEntryCount();
        while (count-- > 0) {
            fm.popBackStack();
        }
    }

    public void PopOneFragment() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        // Does nothing on an empty back stack.
        if (count > 0) {
            fm.popBackStack();
        }
    }

    public void PushFragmentToDetails(PublicBaseFragment f, String tag) {
        PushFragmentTo(f, tag, 0);
    }

    /**
     * Opens DetailActivity for f; the tag and type arguments do not change the launch.
     */
    public synchronized void PushFragmentTo(PublicBaseFragment f, String tag, int type) {
        Intent intent = new Intent();
        intent.setClass(this, DetailActivity.class);
        // The fragment object itself does not travel in the Intent; only its hashCode goes as
        // "hash", while the object sits in the single Global slot, which every push overwrites.
        intent.putExtra("hash", f.hashCode());
        Global.getInstance().mDetailFragment = f;
        startActivity(intent);
    }

    public void PushFragmentToTransparent(PublicBaseFragment f) {
        Intent intent = new Intent();
        intent.setClass(this, TransparentActivity.class);
        intent.putExtra("hash", f.hashCode());
        Global.getInstance().mDetailFragment = f;
        startActivity(intent);
    }

    public synchronized void PushFullScreenFragmentTo(PublicBaseFragment f) {
        Intent intent = new Intent();
        intent.setClass(this, DetailActivity.class);
        intent.putExtra("hash", f.hashCode());
        // The "full_screen" extra is the only difference from the plain DetailActivity launch.
        intent.putExtra("full_screen", true);
        Global.getInstance().mDetailFragment = f;
        startActivity(intent);
    }

    public synchronized void PushImmersiveFragmentTo(PublicBaseFragment f) {
        Intent intent = new Intent();
        intent.setClass(this, DetailActivity.class);
        intent.putExtra("hash", f.hashCode());
        // The "immersive_bar" extra is the only difference from the plain DetailActivity launch.
        intent.putExtra("immersive_bar", true);
        Global.getInstance().mDetailFragment = f;
        startActivity(intent);
    }

    public void PushFragmentToDetailsForResult(PublicBaseFragment f, int RequestCode,
            OnFragmentResultListener fragListener) {
        // The listener is stored before the launch so that onActivityResult can hand it the result
        // for RequestCode.
        mFragListener = fragListener;
        Intent intent = new Intent();
        intent.setClass(this, DetailActivity.class);
        intent.putExtra("hash", f.hashCode());
        Global.getInstance().mDetailFragment = f;
        startActivityForResult(intent, RequestCode);
    }

    public synchronized void PushFragmentTo(PublicBaseFragment f, String tag, int type, boolean isLand) {
        Intent intent = new Intent();
        // isLand chooses the landscape host DetailLandActivity over DetailActivity.
        if (isLand) {
            intent.setClass(this, DetailLandActivity.class);
        }
        else {
            intent.setClass(this, DetailActivity.class);
        }
        intent.putExtra("hash", f.hashCode());
        Global.getInstance().mDetailFragment = f;
        startActivity(intent);
    }

    public synchronized void PushFragmentToHW(PublicBaseFragment f, String tag, int type, boolean isLand) {
        Intent intent = new Intent();
        // The same choice between landscape and portrait, but between the DetailHW host
        // activities.
        if (isLand) {
            intent.setClass(this, DetailHWLandActivity.class);
        }
        else {
            intent.setClass(this, DetailHWActivity.class);
        }
        intent.putExtra("hash", f.hashCode());
        Global.getInstance().mDetailFragment = f;
        startActivity(intent);
    }

    /**
     * Opens DetailAutoOrientActivity with the same hand-off through Global.
     */
    public synchronized void PushFragmentToAutoOrient(PublicBaseFragment f) {
        Intent intent = new Intent();
        intent.setClass(this, DetailAutoOrientActivity.class);
        intent.putExtra("hash", f.hashCode());
        Global.getInstance().mDetailFragment = f;
        startActivity(intent);
    }

    public void PushFragmentToDetails(PublicBaseFragment f) {
        // Passes a null tag, which PushFragmentTo does not use.
        PushFragmentToDetails(f, null);
    }

    public void PushFragmentToDetailsWithPopAll(PublicBaseFragment f) {
        // Pops this activity's own fragment back stack before opening the detail screen.
        PopFragments();
        PushFragmentToDetails(f);
    }

    public void ShowDialogFragment(PublicBaseFragment f) {
        // The same launch as PushFragmentToDetails; the only extra step is a debug log.
        Intent intent = new Intent();
        intent.setClass(this, DetailActivity.class);
        intent.putExtra("hash", f.hashCode());
        ZNLog.d("qqqqq", "");
        Global.getInstance().mDetailFragment = f;
        startActivity(intent);
    }

    public void startDialogFragmentForResult(PublicBaseFragment f, int RequestCode,
            OnFragmentResultListener fragListener, boolean isLand) {
        mFragListener = fragListener;
        Intent intent = new Intent();
        // Has the same shape as PushFragmentTo with isLand, but starts for a result after storing
        // fragListener.
        if (isLand) {
            intent.setClass(this, DetailLandActivity.class);
        }
        else {
            ZNLog.d(TAG, "startDialogFragmentForResult ...");
            intent.setClass(this, DetailActivity.class);
        }
        intent.putExtra("hash", f.hashCode());
        Global.getInstance().mDetailFragment = f;
        startActivityForResult(intent, RequestCode);
    }

    public void startForResultWithAni(PublicBaseFragment f, int RequestCode,
            OnFragmentResultListener fragListener, boolean isLand, int ani) {
        mFragListener = fragListener;
        Intent intent = new Intent();
        if (isLand) {
            intent.setClass(this, DetailLandActivity.class);
        }
        else {
            ZNLog.d(TAG, "startDialogFragmentForResult ...");
            intent.setClass(this, DetailActivity.class);
        }
        intent.putExtra("hash", f.hashCode());
        Global.getInstance().mDetailFragment = f;
        startActivityForResult(intent, RequestCode);
        try {
            // Called right after the launch so that push_up_in animates the new screen and
            // hold_ani applies to this one; if it throws, the exception is logged and the launch
            // still stands.
            overridePendingTransition(R.anim.push_up_in, R.anim.hold_ani);
        }
        catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * 横竖屏
     * 
     * @param f
     * @param RequestCode
     * @param fragListener
     * @param isLand
     */
    public void startHWDialogFragmentForResult(PublicBaseFragment f, int RequestCode,
            OnFragmentResultListener fragListener, boolean isLand) {
        // The for-result counterpart of PushFragmentToHW.
        mFragListener = fragListener;
        Intent intent = new Intent();
        if (isLand) {
            intent.setClass(this, DetailHWLandActivity.class);
        }
        else {
            ZNLog.e(TAG, "startDialogFragmentForResult ...");
            intent.setClass(this, DetailHWActivity.class);
        }
        intent.putExtra("hash", f.hashCode());
        Global.getInstance().mDetailFragment = f;
        startActivityForResult(intent, RequestCode);
    }

    protected void changeLanguage() {
        try {
            // Goes through the overridden getResources, so the font-scale pin also applies here.
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            // Nothing changes when no language is saved or when it already matches the current
            // locale string; for example, a saved "en_US" equals Locale.US.toString().
            String strLanguage = PreferenceUtils.getStringVal("KEY_APP_LANGUAGE", null);
            if (configuration != null && configuration.locale != null && strLanguage != null) {
                if (configuration.locale.toString() != null &&
                        !configuration.locale.toString().equals(strLanguage)) {
                    // Only the en_US, zh_TW and zh_CN values are recognised; any other saved value
                    // is logged and left unapplied.
                    if (strLanguage.equals(Locale.US.toString())) {
                        configuration.locale = Locale.US;
                    }
                    else if (strLanguage.equals(Locale.TAIWAN.toString())) {
                        configuration.locale = Locale.TAIWAN;
                    }
                    else if (strLanguage.equals(Locale.CHINA.toString())) {
                        configuration.locale = Locale.CHINA;
                    }
                    else {
                        ZNLog.e("BaseActivity", "unknown language");
                        return;
                    }
                    DisplayMetrics dm = resources.getDisplayMetrics();
                    resources.updateConfiguration(configuration, dm);
                    // The application context is also updated so that resources read outside this
                    // activity use the same locale.
                    getApplicationContext().getResources().updateConfiguration(configuration, dm);
                }
                else {
                    return;
                }
            }
        }
        catch (Exception e) {
            ZNLog.printStacktrace(e);

        }

    }

    /**
     * 返回上一个fragment的结果
     * 
     * @param resultCode
     * @param data
     */
    public void setFragmentResult(int resultCode, Intent data) {
        // Delegates to setResult, so the launcher's onActivityResult receives these values once
        // this activity finishes.
        setResult(resultCode, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The language is reapplied before the listener runs, so any strings the listener loads
        // follow the saved language. Any result is sent to mFragListener, including results of
        // launches that did not set it, and the listener stays set afterwards.
        changeLanguage();
        if (mFragListener != null) {
            mFragListener.onFragmentResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackStackChanged() {
        FragmentManager fm = getSupportFragmentManager();
        // Once no fragment tagged "dialog" is left, the stored result is reported and this
        // listener removes itself, so it fires only once per registration.
        if (fm.findFragmentByTag("dialog") == null) {
            if (mFragListener != null) {
                mFragListener.onFragmentResult(mRequestCode, mFragResult, mData);
            }
            fm.removeOnBackStackChangedListener(this);
        }
    }

    public void startFragmentForResult(Intent intent, int RequestCode, OnFragmentResultListener fragListener) {
        // The same listener hand-off as the fragment helpers, but for any intent.
        mFragListener = fragListener;
        startActivityForResult(intent, RequestCode);
    }

    public String getFrom() {
        // Both null and empty return "".
        if (TextUtils.isEmpty(from)) {
            return "";
        }
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getResColor(final int resId) {
        // Reads the colour through the overridden getResources.
        return getResources().getColor(resId);
    }

    /**
     * 
     * app是否在前台
     * 
     * @return
     */
    public boolean isActive() {
        return isActive;
    }

    /**
     * 当有页面跳转的时候关闭所有吐司。
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Because the helpers above all route through here, every for-result launch from this
        // class cancels both kinds of super toast after the new activity starts.
        super.startActivityForResult(intent, requestCode);
        SuperActivityToast.cancelAllSuperToasts();
        SuperToast.cancelAllSuperToasts();
    }

    /**
     * These no-argument methods carry EventBus handler names and do nothing here.
     */
    public void onEvent() {

    }

    public void onEventMainThread() {

    }

    public void onEventBackground() {

    }

    public void onEventAsync() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Delegates straight to super.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
