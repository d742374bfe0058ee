/*
 * Full-screen host for a fragment taken from the shared Global.mDetailFragment slot. On a fresh
 * start the fragment's hashCode must match the intent's "hash" extra before the fragment is added
 * to the content area. On recreation a long toast is shown and the activity finishes. The slot is
 * cleared afterwards.
 */
package com.pingan.base.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.pingan.base.util.Global;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;

public class DetailHWLandActivity extends BaseActivity {
    public static final String NAME = "name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        intent.getStringExtra(NAME);
        if (savedInstanceState == null) {
            Fragment fragment = Global.getInstance().mDetailFragment;
            if (fragment != null) {
                // On a mismatch, including a missing extra compared as 0, the activity finishes
                // and returns before the slot is cleared.
                if (fragment.hashCode() != intent.getIntExtra("hash", 0)) {
                    //fragment 与启动时传入的不一致
                    ZNLog.e(this.getClass().toString(), "fragment wrong " + fragment);
                    finish();
                    return;
                }
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
            }
        } else {
            // A recreated instance has no fragment to show, so the user sees a notice and the
            // activity closes.
            ToastN.show(this, "DetailActivity no branch ", Toast.LENGTH_LONG);
            finish();
        }
        // Reached when the fragment was added, when the slot was empty, or after the recreation
        // branch.
        Global.getInstance().mDetailFragment = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events are not consumed here.
        return false;
    }

}
