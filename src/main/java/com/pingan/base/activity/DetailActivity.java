/*
 * Shows a fragment handed over through the shared Global.mDetailFragment slot, optionally full
 * screen or immersive. On a fresh start the fragment is checked against the intent's "hash" extra
 * and added to the content area. A recreated activity finishes at once. The slot is cleared
 * afterwards so it does not keep the fragment.
 */
package com.pingan.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.pingan.base.util.Global;
import com.pingan.base.util.ImmersiveHelper;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.util.adapter.UTestMobileIssueSettings;

/**
 * 处理私有化frgment 穿透落地页
 */
public class DetailActivity extends BaseActivity {
    public static final String NAME = "name";
    public static final String INTENT_EXTRA_FULL_SCREEN = "full_screen";
    public static final String INTENT_EXTRA_IMMERSIVE_BAR = "immersive_bar";
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before the base onCreate, so they are in place before any content
        // is built.
        if (getIntent().getBooleanExtra(INTENT_EXTRA_FULL_SCREEN, false)) {
            //全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (getIntent().getBooleanExtra(INTENT_EXTRA_IMMERSIVE_BAR, false)) {
            ImmersiveHelper.setImmersive(this);
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A saved state means the activity was recreated and no fragment is handed over again, so
        // the activity finishes instead.
        if (savedInstanceState == null) {
            fragment = Global.getInstance().mDetailFragment;
            if (fragment != null) {
                // The "hash" extra must equal the fragment's hashCode, and a missing extra is
                // compared as 0. On a mismatch the method returns before the slot is cleared.
                if (fragment.hashCode() != intent.getIntExtra("hash", 0)) {
                    //fragment 与启动时传入的不一致
                    ZNLog.e(this.getClass().toString(), "fragment wrong " + fragment);
                    finish();
                    return;
                }
                // Allowing state loss lets the commit go through even if state has already been
                // saved.
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
            }
        } else {
            finish();
        }

        // Runs on every path except the mismatch return, including when the slot was empty and
        // nothing was shown.
        Global.getInstance().mDetailFragment = null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        fragment = null;
        if (UTestMobileIssueSettings.IS_SMART_ROTATION) {
            // Turns system auto-rotate on when the activity is destroyed.
            Settings.System.putInt(this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity are never consumed.
        return false;
    }
}
