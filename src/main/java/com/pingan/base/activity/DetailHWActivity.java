/*
 * Runs the same fragment handoff as DetailActivity, but without the window flag options. It adds
 * lifecycle logging and passes back presses to the hosted fragment. The fragment is kept in a
 * field so that onBackPressed can reach it.
 */
package com.pingan.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.pingan.base.util.Global;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.util.adapter.UTestMobileIssueSettings;

public class DetailHWActivity extends BaseActivity {
    private static final String TAG = "DetailHWActivity";
    public static final String NAME = "name";

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZNLog.e(TAG, "onCreate");
        Intent intent = getIntent();
        // Only a fresh start takes the fragment from the slot; a recreated activity finishes.
        if (savedInstanceState == null) {
            fragment = Global.getInstance().mDetailFragment;
            if (fragment != null) {
                // A fragment whose hashCode differs from the "hash" extra (0 when absent) ends the
                // activity and leaves the slot set.
                if (fragment.hashCode() != intent.getIntExtra("hash", 0)) {
                    //fragment 与启动时传入的不一致
                    ZNLog.e(this.getClass().toString(), "fragment wrong " + fragment);
                    finish();
                    return;
                }
                // The fragment goes into the window's content area, and the commit is allowed even
                // after state has been saved.
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
            }
        } else {
            finish();
        }
        // Cleared so the shared slot stops holding the fragment once this activity has taken it.
        Global.getInstance().mDetailFragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        ZNLog.e(TAG, "onResume");
    }

    @Override
    public void onBackPressed() {
        // A BaseFragment that returns true from onBackPressed has handled back itself. Otherwise,
        // and for other fragment types or a null field, the activity's default back handling runs.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZNLog.e(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZNLog.e(TAG, "onDestroy");
        if (UTestMobileIssueSettings.IS_SMART_ROTATION) {
            // Turns system auto-rotate on when the activity is destroyed.
            Settings.System.putInt(this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events that reach the activity are not consumed.
        return false;
    }

}
