/*
 * Extends the course video view with hooks on its player events. A pending seek is applied once
 * after preparation, an extra update listener is called after the parent's own handling, and info
 * and error codes can optionally be logged. Speed calls are forwarded to the wrapped player, and
 * the permission flag goes to the controller as well. seekToPre must come after setMediaPath,
 * because setting a path drops any pending seek.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaPlayer;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.zhiniao.media.znplayer.listener.OnUpdateListener;
import com.pingan.zhiniao.media.znplayer.log.ParseIjkCode;
import com.pingan.zhiniao.media.znplayer.log.ZNMediaLog;

/**
 * 课程详情页的视频播放器：在 ZNVideoCourseMediaView 之上加了准备前的起播位置、倍速、
 * 进度监听和播放事件日志。
 */
public class ZNCourseMediaView extends ZNVideoCourseMediaView {
    /**
     * Position to seek to once prepared, -1 for none.
     */
    private int mPreSeek = -1;
    /**
     * Off by default; when on, each info code and error is written to the media log.
     */
    private boolean mDetailLog;
    private OnUpdateListener mOnUpdateListener;

    public ZNCourseMediaView(Context context) {
        super(context);
    }

    public ZNCourseMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZNCourseMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Seeks to position as soon as the media set last is prepared.
     */
    public void seekToPre(int position) {
        mPreSeek = position;
    }

    /**
     * Logs every info and error code of the player.
     */
    public void setDetailLog(boolean detailLog) {
        mDetailLog = detailLog;
    }

    public void setSpeed(float speed) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(speed);
        }
    }

    public void setCanSpeed(boolean canSpeed) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setCanSpeed(canSpeed);
        }
        if (mMediaControll != null) {
            mMediaControll.setCanSpeed(canSpeed);
        }
    }

    public int getDuration() {
        // Returns 0 when there is no player.
        return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        mOnUpdateListener = onUpdateListener;
    }

    @Override
    public void setMediaPath(int type, String mediaPath) {
        // Drops a seek meant for the previous media so that it is not applied to the new one.
        mPreSeek = -1;
        super.setMediaPath(type, mediaPath);
    }

    @Override
    protected void _onPrepared() {
        // The parent handles preparation first. The seek then runs once and is cleared, so a later
        // preparation does not repeat it.
        super._onPrepared();
        if (mPreSeek >= 0) {
            seekTo(mPreSeek);
            mPreSeek = -1;
        }
    }

    @Override
    protected void _onUpdate(int time) {
        super._onUpdate(time);
        // Called after the parent's own update handling, with the same time value.
        if (mOnUpdateListener != null) {
            mOnUpdateListener.onUpdate(time);
        }
    }

    @Override
    protected void _onInfo(int what) {
        super._onInfo(what);
        if (mDetailLog) {
            // Each info code is logged next to the readable text that ParseIjkCode.parse gives for
            // it.
            ZNMediaLog.d(what + " " + ParseIjkCode.parse(what));
        }
    }

    @Override
    protected void _onError(String msg, int code) {
        super._onError(msg, code);
        if (mDetailLog) {
            ZNMediaLog.e(code + " " + msg);
        }
    }
}
