/*
 * A click anywhere on the view toggles the player through mZNPlayer.doResumePause. onStart,
 * onPause and onStop show or hide the centre play button and pass each event to the operation
 * listener when one is set. The pause cover is a separate image: setTempRsc shows it and only
 * hidePauseCover removes it. Position, duration, speed and orientation updates are ignored.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaControll;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pingan.zhiniao.media.znplayer.R;

/**
 * 短视频控制面板：点击暂停/播放，暂停时显示中间的播放键，离开页面时可盖上当时的画面。
 */
public class ShortVideoControllView extends AbstractMediaControllView implements View.OnClickListener {
    private ImageView mIvPauseCover;
    private ImageView mIvPlay;
    private boolean mCenterPlayEnable;

    public ShortVideoControllView(Context context) {
        super(context);
    }

    public ShortVideoControllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        // Inflating with attachToRoot true returns this view, so the two images are found among
        // its children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.znmedia_view_short_video_controll, this, true);
        mIvPauseCover = (ImageView) root.findViewById(R.id.iv_pause_cover);
        mIvPlay = (ImageView) root.findViewById(R.id.iv_center_play);
        mCenterPlayEnable = true;
        setOnClickListener(this);
    }

    /**
     * Covers the video with a frame, e.g. the last one shown before leaving the page.
     */
    public void setTempRsc(Bitmap bitmap) {
        // The cover stays on top until hidePauseCover is called; onStart does not remove it.
        mIvPauseCover.setImageBitmap(bitmap);
        mIvPauseCover.setVisibility(VISIBLE);
    }

    public void hidePauseCover() {
        mIvPauseCover.setVisibility(GONE);
    }

    /**
     * Whether the play button shows in the middle while paused.
     */
    public void setCenterPlayButtonEnable(boolean enable) {
        mCenterPlayEnable = enable;
        // Enabling does not show the button at once; it appears at the next onPause or onStop.
        if (!enable) {
            mIvPlay.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mZNPlayer != null) {
            mZNPlayer.doResumePause();
        }
    }

    @Override
    public void onStart() {
        // Playing always hides the button, whatever mCenterPlayEnable says.
        mIvPlay.setVisibility(GONE);
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.start();
        }
    }

    @Override
    public void onPause() {
        mIvPlay.setVisibility(mCenterPlayEnable ? VISIBLE : GONE);
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.pause();
        }
    }

    @Override
    public void onStop() {
        mIvPlay.setVisibility(mCenterPlayEnable ? VISIBLE : GONE);
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.stop();
        }
    }

    @Override
    public void onHideAllForce() {
        // Hides only the button; the pause cover keeps its visibility.
        mIvPlay.setVisibility(GONE);
    }

    @Override
    public void onScreenOrientationChanged(boolean isHorizontalScreen) {
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public void setDuration(int duration) {
    }

    @Override
    public void setCurPosition(int position, boolean force) {
    }
}
