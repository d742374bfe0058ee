/*
 * Plays one video in the inherited media view and ties it to the app's messaging and course
 * reporting. init sets the player listener, shows the title on the loading view, sets the source
 * (with a Referer header when one is given) and starts playback. Player operations and completion
 * become ZNMessage broadcasts through ZNMessageManager. The start, pause and seek callbacks report
 * the current position to ZhiNiaoCourseManager under codes 0, 1, 3 and 4. The back button is
 * hidden once playback is prepared, shown with the controls and while buffering past position 0,
 * and closes the screen when tapped.
 */
package com.pingan.zhiniao.media.znplayer.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pingan.zhiniao.media.znplayer.R;
import com.pingan.zhiniao.media.znplayer.ZhiNiaoCourseManager;
import com.pingan.zhiniao.media.znplayer.listener.OnMediaPlayerOperationListener;
import com.pingan.zhiniao.media.znplayer.message.ZNMessage;
import com.pingan.zhiniao.media.znplayer.message.ZNMessageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 普通视频播放界面
 */

public class ZNVideoActivity extends ZNBaseVideoActivity {
    protected ImageView mImBack;

    @Override
    protected int getResLayoutId() {
        return R.layout.znmedia_activity_simple_video;
    }

    /**
     * onStart and onResume both send the play message, so the receiver treats a resume the same as
     * a first start; pause and stop each send their own message.
     */
    OnMediaPlayerOperationListener onMediaPlayerOperationListener = new OnMediaPlayerOperationListener() {
        @Override
        public void onStart() {
            ZNMessage message = new ZNMessage(ZNMessage.HINIAO_MESSAGE_OP_H5_PLAY_FUNCTION);
            ZNMessageManager.getInsatance().send(message);
        }

        @Override
        public void onResume() {
            ZNMessage message = new ZNMessage(ZNMessage.HINIAO_MESSAGE_OP_H5_PLAY_FUNCTION);
            ZNMessageManager.getInsatance().send(message);
        }

        @Override
        public void onPause() {
            ZNMessage message = new ZNMessage(ZNMessage.HINIAO_MESSAGE_OP_H5_PAUSE_FUNCTION);
            ZNMessageManager.getInsatance().send(message);
        }

        @Override
        public void onStop() {
            ZNMessage message = new ZNMessage(ZNMessage.HINIAO_MESSAGE_OP_H5_STOP_FUNCTION);
            ZNMessageManager.getInsatance().send(message);
        }
    };

    @Override
    protected void init() {
        mZnMediaView.setOnMediaPlayerOperationListener(onMediaPlayerOperationListener);
        mZnLoadingView.setText(mTitle);
        // An empty or null referer uses the plain source; otherwise the value is sent as the
        // single "Referer" request header.
        if (TextUtils.isEmpty(mReferer)) {
            mZnMediaView.setMediaPath(0, mUrl);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("Referer", mReferer);
            mZnMediaView.setMediaPath(0, mUrl, map);
        }
        mZnMediaView.start();
        // mImBack is assigned only here, and onPrepared, onEven and showControll all change its
        // visibility, so they rely on init having run first.
        mImBack = (ImageView) findViewById(R.id.im_back);
        mImBack.setOnClickListener(this);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        mImBack.setVisibility(View.GONE);
    }

    /**
     * The base class's navigation, speed, screen and special-button callbacks are given no
     * behaviour on this screen.
     */
    @Override
    public void back() {
    }

    @Override
    public void next() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void speed(float speed) {

    }

    @Override
    public void changeScreen() {
    }

    @Override
    public void specialBtn(int id) {

    }

    @Override
    public void onEven(int what) {
        super.onEven(what);
        // 701: 缓冲开始, 702: 缓冲结束
        switch (what) {
            case 701:
                // The position check leaves the button unchanged for buffering while the position
                // is still 0; from a position above 0, buffering start shows it and buffering end
                // hides it again.
                if (mZnMediaView.getCurrentPosition() > 0) {
                    mImBack.setVisibility(View.VISIBLE);
                }
                break;
            case 702:
                if (mZnMediaView.getCurrentPosition() > 0) {
                    mImBack.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // After the base class handles completion, this sends the same play message as onStart and
        // onResume.
        ZNMessage message = new ZNMessage(ZNMessage.HINIAO_MESSAGE_OP_H5_PLAY_FUNCTION);
        ZNMessageManager.getInsatance().send(message);
    }

    @Override
    public void start() {
        // The first argument selects the report kind (0 here, 1 for pause, 3 and 4 for seek start
        // and end), and the second is the player position at the moment of the call.
        ZhiNiaoCourseManager.getInsatance().setZNMediaReport(0, mZnMediaView.getCurrentPosition());
    }

    @Override
    public void pause() {
        ZhiNiaoCourseManager.getInsatance().setZNMediaReport(1, mZnMediaView.getCurrentPosition());
    }

    @Override
    public void startSeek() {
        ZhiNiaoCourseManager.getInsatance().setZNMediaReport(3, mZnMediaView.getCurrentPosition());
    }

    @Override
    public void endSeek() {
        ZhiNiaoCourseManager.getInsatance().setZNMediaReport(4, mZnMediaView.getCurrentPosition());
    }

    @Override
    public void showControll(boolean is) {
        // The back button follows the controls and is visible exactly when they are shown.
        super.showControll(is);
        if (is) {
            mImBack.setVisibility(View.VISIBLE);
        } else {
            mImBack.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first so its own views keep working; only im_back closes the
        // activity.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.im_back) {
            finish();
        }
    }
}
