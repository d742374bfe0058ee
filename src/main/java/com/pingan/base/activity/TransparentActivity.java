/*
 * Shows a fragment handed over through the shared Global.getInstance().mDetailFragment slot by
 * adding it on top of the content root. The launching intent must carry that fragment's hashCode
 * under "hash"; on a mismatch the activity finishes. An instance recreated with saved state
 * finishes instead of restoring, and the slot is cleared after every create.
 */
package com.pingan.base.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.pingan.base.util.Global;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.util.adapter.UTestMobileIssueSettings;

public class TransparentActivity extends BaseActivity {

    public static final String NAME = "name";
    private Fragment fragment;
    public static final String INTENT_EXTRA_FULL_SCREEN = "full_screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full screen is requested before super.onCreate, while window flags can still be applied.
        if (getIntent().getBooleanExtra(INTENT_EXTRA_FULL_SCREEN, false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            fragment = Global.getInstance().mDetailFragment;
            if (fragment != null) {
                if (fragment.hashCode() != getIntent().getIntExtra("hash", 0)) {
                    ZNLog.e(this.getClass().toString(), "fragment wrong " + fragment);
                    finish();
                    return;
                }
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, fragment)
                        .commitAllowingStateLoss();
            }
        } else {
            finish();
        }
        // Cleared on every path that reaches here, so a later launch cannot pick up the same
        // fragment.
        Global.getInstance().mDetailFragment = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the flag is set, auto-rotation is switched back on as the activity is destroyed.
        if (UTestMobileIssueSettings.IS_SMART_ROTATION) {
            Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false, so this activity does not consume any touch it receives.
        return false;
    }

}
