/*
 * Hosts a full-screen video player. playView packs a VideoParam into an Intent extra, and onCreate
 * reads it back, adds a VideoBiliFragment into R.id.content and sets the orientation from
 * isLand(). The fragment reports when its controls show or hide through ShowControllListener, and
 * the activity shows or hides its own back button to match. continePlay swaps a new fragment into
 * the same container for another VideoParam. A phone-state receiver lives from onCreate to
 * onDestroy and calls onPause while a call is ringing.
 */
package com.pingan.module.course_detail.activity;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.util.DeviceUtils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.util.NotchScreenUtils;
import com.pingan.jar.utils.Utils;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.VideoParam;
import com.pingan.module.course_detail.fragment.VideoBiliFragment;
import com.pingan.xueyuan.res.WatermarkView;

/**
 * @description：播放视频页面
 */
public class VideoBiliActivity extends BaseActivity {
    private static final String TAG = VideoBiliActivity.class.getSimpleName();
    private ImageView imBack;
    private VideoBiliFragment videoBiliFragment;
    private FragmentManager fragmentManager;
    public VideoParam mVideoParam;
    public static final String PARAM = "param";

    /**
     * A null videoParam starts nothing. A non-Activity context such as an Application or Service
     * has no task to join, so FLAG_ACTIVITY_NEW_TASK is set; from an Activity the screen stacks on
     * the caller's task.
     */
    public static void playView(Context context, VideoParam videoParam) {
        ZNLog.d(TAG, "playView() called : context = [" + context.getClass().getSimpleName() + "], videoParam = [" + videoParam + "]");
        if (videoParam == null) {
            return;
        }
        final Intent intent = new Intent();
        intent.setClass(context, VideoBiliActivity.class);
        intent.putExtra(PARAM, videoParam);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Uses replace rather than add, so the old player fragment leaves R.id.content. The listener
     * and the notch margin belong to each fragment instance, so they are set again on the new one.
     * Orientation is left as it is.
     */
    public void continePlay(VideoParam videoParam) {
        this.mVideoParam = videoParam;
        fragmentManager = super.getSupportFragmentManager();
        videoBiliFragment = VideoBiliFragment.newInstance(videoParam);
        fragmentManager.beginTransaction().replace(R.id.content, videoBiliFragment).commitAllowingStateLoss();
        if (NotchScreenUtils.hasNotchAtOPPO(this)) {
            videoBiliFragment.setSpeedMargin(0, 80);
        }
        videoBiliFragment.setShowControllListener(showControllListener);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before setContentView, and before super.onCreate here,
        // or the platform rejects them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Reads the VideoParam under PARAM as playView stores it; mVideoParam is dereferenced
        // below for isLand().
        Bundle extras = getIntent().getExtras();
        mVideoParam = (VideoParam) extras.getSerializable(PARAM);
        imBack = (ImageView) findViewById(R.id.ivback);
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In portrait the button closes the screen. In landscape it only rotates to
                // portrait, so leaving from landscape takes two taps.
                if (DeviceUtils.isScreenPort(VideoBiliActivity.this)) {
                    finish();
                } else {
                    VideoBiliActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
        });
        // When the notch check is true, the button is pushed down 80 pixels (setMargins takes raw
        // pixels), and the fragment's speed control gets the same offset below.
        if (NotchScreenUtils.hasNotchAtOPPO(this)) {
            RelativeLayout.LayoutParams backLp = (RelativeLayout.LayoutParams) imBack.getLayoutParams();
            backLp.setMargins(0, 80, 0, 0);
            imBack.setLayoutParams(backLp);
        }
        fragmentManager = super.getSupportFragmentManager();
        videoBiliFragment = VideoBiliFragment.newInstance(mVideoParam);
        // commitAllowingStateLoss lets the add run even after state was saved; the transaction may
        // then be lost if the activity is restored.
        fragmentManager.beginTransaction().add(R.id.content, videoBiliFragment).commitAllowingStateLoss();
        if (NotchScreenUtils.hasNotchAtOPPO(this)) {
            videoBiliFragment.setSpeedMargin(0, 80);
        }
        videoBiliFragment.setShowControllListener(showControllListener);
        // isLand() true forces landscape; false forces portrait.
        setRequestedOrientation(mVideoParam.isLand() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        registerPhoneBrocastReceiver();
        // The watermark text is the user name followed directly by getEmplId(), with no separator.
        if (Utils.isQianJinYuan()) {
            WatermarkView watermarkView = (WatermarkView) findViewById(R.id.watermark);
            watermarkView.setVisibility(View.VISIBLE);
            watermarkView.setWatermarkText(LoginBusiness.getInstance().getUserName() + LoginBusiness.getInstance().getEmplId());
        }
    }

    /**
     * Always finishes, even in landscape, unlike the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered even though super.onDestroy has already run.
        unregisterPhoneBrocastReceiver();
    }

    /**
     * Ties back-button visibility to the player controls; GONE also removes the button's layout
     * space.
     */
    VideoBiliFragment.ShowControllListener showControllListener = new VideoBiliFragment.ShowControllListener() {
        @Override
        public void show() {
            imBack.setVisibility(View.VISIBLE);
        }

        @Override
        public void hide() {
            imBack.setVisibility(View.GONE);
        }
    };

    /**
     * 注册来电广播接收
     */
    private void registerPhoneBrocastReceiver() {
        // Registered from onCreate, so it catches phone-state broadcasts only while this activity
        // exists.
        IntentFilter filter = new IntentFilter("android.intent.action.PHONE_STATE");
        this.registerReceiver(mPhoneStateReceiver, filter);
    }

    /**
     * 反注册来电接收放入
     */
    private void unregisterPhoneBrocastReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch logs that instead of crashing onDestroy.
        if (mPhoneStateReceiver != null) {
            ZNLog.d(TAG, "unregisterReceiver");
            try {
                this.unregisterReceiver(mPhoneStateReceiver);
            } catch (Exception e) {
                ZNLog.printStacktrace(e);
            }
        }
    }

    /**
     * 来电广播接收器
     */
    private BroadcastReceiver mPhoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ZNLog.d("Kapalai", "接收到电话接入广播-------");
            try {
                // Only CALL_STATE_RINGING acts, by calling this activity's onPause directly; idle
                // and off-hook are ignored. Any Throwable, such as one from a null action, is
                // logged and swallowed.
                if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Service.TELEPHONY_SERVICE);
                    switch (tm.getCallState()) {
                        case TelephonyManager.CALL_STATE_RINGING:
                            //来电
                            onPause();
                            break;
                    }
                }
            } catch (Throwable e) {
                ZNLog.e(TAG, e.getMessage());
            }
        }
    };
}
