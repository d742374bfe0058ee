/*
 * Shows the face feature settings screen. A toggle image's selected state mirrors the flag stored
 * through FaceConstant, and each tap flips the image and writes the new state back immediately.
 * Two tip texts are filled with the app name supplied by ZNComponent. The title bar's left button
 * closes the screen and its right button opens a help page through the host bridge.
 */
package com.pingan.course.module.ai.face.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.bridge.BridgeFactory;
import com.pingan.common.core.viewclicklock.ViewClickClockListener;
import com.pingan.component.Components;
import com.pingan.component.ZNComponent;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;

/**
 * 刷脸设置页面
 */

public class FaceSettingsActivity extends BaseActivity {

    private static final String TAG = FaceSettingsActivity.class.getSimpleName();

    private ImageView mCheckIv;
    private TextView mUseFaceTipsTv;
    private TextView mUseFaceSafeTipsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KITKAT and later, the translucent status bar flag is cleared before the layout is
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_face_settings);

        initialize();
        initTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initialize() {
        initViews();
    }

    private void initViews() {
        mCheckIv = (ImageView)findViewById(R.id.check_iv);
        mUseFaceTipsTv = (TextView)findViewById(R.id.use_face_tips_tv);
        mUseFaceTipsTv.setText(StringUtils.getString(R.string.setting_face_settings_tips,
                Components.find(ZNComponent.class).getAppName()));
        mUseFaceSafeTipsTv = (TextView)findViewById(R.id.use_face_safe_tips_tv);
        mUseFaceSafeTipsTv.setText(StringUtils.getString(R.string.setting_face_settings_bottom_tips,
                Components.find(ZNComponent.class).getAppName()));
        // The initial state is read from storage, so the toggle reflects the saved setting when
        // the screen opens.
        mCheckIv.setSelected(FaceConstant.isFaceEnabled(this));
        mCheckIv.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View v) {
                // The state is flipped first and then stored from isSelected(), so the saved flag
                // always equals what is shown.
                mCheckIv.setSelected(!mCheckIv.isSelected());
                FaceConstant.setFaceEnabled(FaceSettingsActivity.this, mCheckIv.isSelected());
            }
        });
    }

    private void initTitle() {
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoHelp();
            }
        });

    }

    private void gotoHelp() {
        // The help URL comes from the config key FACE_HELP, and every other argument is passed as
        // a fixed value.
        BridgeFactory.getInstance().getHostBridge().openWebBrowser(this,
                getString(R.string.help),
                PAConfig_ZhiNiao.getConfig("FACE_HELP"), "", "",
                "", "", "", false, 0, false, true, 0, null);
    }
}
