/*
 * TV player. init shows the title in the loading view, then either plays mUrl with learning off or
 * hands mCourse to the player, and starts it. BACK always finishes the activity, and other keys go
 * to the player while the loading view is not visible.
 */
package com.pingan.zhiniao.media.znplayer.activity;

import android.view.KeyEvent;
import android.view.View;

import com.pingan.zhiniao.media.znplayer.R;
import com.pingan.zhiniao.media.znplayer.widget.MediaPlayer.ZNTVCourseMediaView;

public class ZNTVVideoActivity extends ZNBaseVideoActivity {

    @Override
    protected int getResLayoutId() {
        return R.layout.znmedia_activity_tv_video;
    }

    @Override
    protected void init() {
        mZnLoadingView.setText(mTitle);
        if (mCourse == null) {
            mZnMediaView.setMediaPath(mUrl);
            ((ZNTVCourseMediaView)mZnMediaView).setNeedLearn(false);
        } else {
            ((ZNTVCourseMediaView)mZnMediaView).setCourse(mCourse);
        }

        mZnMediaView.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按键BACK监听
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        // While loading is visible, keys skip the player and go straight to the framework;
        // otherwise the player's result decides whether the key is consumed.
        if (mZnLoadingView.getVisibility() != View.VISIBLE) {
            if (((ZNTVCourseMediaView)mZnMediaView).keyDown(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mZnLoadingView.getVisibility() != View.VISIBLE) {
            if (((ZNTVCourseMediaView)mZnMediaView).keyUp(keyCode, event)) {
                return true;
            }
        }
        // Unhandled key releases are passed to super.onKeyUp.
        return super.onKeyUp(keyCode, event);
    }
}
