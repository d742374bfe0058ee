/*
 * Full-screen host for a fragment passed through Global.mDetailFragment, with an optional
 * reverse-landscape orientation on notch screens. A fresh start checks the fragment's hashCode
 * against the intent's "hash" extra and adds the fragment to the content area. A recreated
 * activity shows a toast and finishes. The slot is cleared after use.
 */
package com.pingan.base.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.pingan.base.util.Global;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.common.core.util.NotchScreenUtils;

public class DetailLandActivity extends BaseActivity {
    public static final String NAME = "name";

    /**
     * Intent extra key; when its value is true and the device has a notch, the activity switches
     * to reverse landscape.
     */
    public static final String COVER_NOTCH_SCREEN = "coverNotchScreen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        intent.getStringExtra(NAME);
        // Defaults to false, so without the extra the orientation is left unchanged.
        boolean coverNotchScreen = intent.getBooleanExtra(COVER_NOTCH_SCREEN, false);
        //刘海屏且要求覆盖刘海区域时，设置为反向横屏
        if (NotchScreenUtils.hasNotchScreen(this) && coverNotchScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
        if (savedInstanceState == null) {
            Fragment fragment = Global.getInstance().mDetailFragment;
            if (fragment != null) {
                // A mismatch, including a missing extra compared as 0, finishes the activity
                // before the slot is cleared.
                if (fragment.hashCode() != intent.getIntExtra("hash", 0)) {
                    //fragment 与启动时传入的不一致
                    ZNLog.e(this.getClass().toString(), "fragment wrong " + fragment);
                    finish();
                    return;
                }
                // The fragment goes into the window's content area, and the commit is allowed even
                // after state saving.
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
            }
        } else {
            ToastN.show(this, "DetailActivity no branch ", Toast.LENGTH_LONG);
            finish();
        }
        // Clears the shared slot so it no longer references the fragment.
        Global.getInstance().mDetailFragment = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events are never consumed by the activity.
        return false;
    }
}
