/*
 * Sits between one IZNMediaPlayer core, one IMediaControll panel and the app's listeners.
 * setMediaPlayer hooks the core's prepared, completion, error and info callbacks to private
 * handlers, and the public calls drive the core, then mirror the new state to the panel and the
 * operation listener. While playing, a main-thread Handler runs mUpdateRunnable once a second to
 * push the position to the panel and the update listener; start and preparation begin that loop,
 * and pause, stop, path changes, completion and errors end it. A core has to be set before
 * setMediaPath, which otherwise records only the type.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaPlayer;

import android.os.Handler;
import android.os.Looper;

import com.pingan.college.media.player.IZNMediaPlayer;
import com.pingan.zhiniao.media.znplayer.listener.OnCompletionListener;
import com.pingan.zhiniao.media.znplayer.listener.OnErrorListener;
import com.pingan.zhiniao.media.znplayer.listener.OnEvenListener;
import com.pingan.zhiniao.media.znplayer.listener.OnMediaPlayerOperationListener;
import com.pingan.zhiniao.media.znplayer.listener.OnPreparedListener;
import com.pingan.zhiniao.media.znplayer.listener.OnUpdateListener;
import com.pingan.zhiniao.media.znplayer.log.ParseIjkCode;
import com.pingan.zhiniao.media.znplayer.utils.Utils;
import com.pingan.zhiniao.media.znplayer.widget.MediaControll.IMediaControll;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放器外观：包装一个 IZNMediaPlayer 内核，把内核的事件交给控制面板和监听器，
 * 播放时每秒报告一次进度。
 */
public class ZNMediaPlayer {
    /**
     * Interval of the position reports while playing, in ms.
     */
    private static final int UPDATE_TIME = 1000;

    private IZNMediaPlayer mPlayer;
    private IMediaControll mMediaControll;
    /**
     * Bound to the main looper, so position reports run on the UI thread whichever thread posts
     * them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private int mMediaType;
    /**
     * True from the core's prepared callback until the next path, core or stop.
     */
    private boolean mIsPrepared;
    /**
     * Set by the first start after a path is set, so later starts are reported as resumes.
     */
    private boolean mIsStarted;
    /**
     * Both permissions default to allowed. mSpeed persists across paths and cores and is applied
     * again on each preparation.
     */
    private boolean mCanFF = true;
    private boolean mCanSpeed = true;
    private float mSpeed = 1.0f;

    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnPreparedListener mOnPreparedListener;
    private OnUpdateListener mOnUpdateListener;
    private OnEvenListener mOnEvenListener;
    private OnMediaPlayerOperationListener mOnMediaPlayerOperationListener;

    private Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends itself once the core is not playing; for example, a tick that comes
            // before preparation posts nothing further.
            if (!isPlaying()) {
                return;
            }
            int position = getCurrentPosition();
            if (mMediaControll != null) {
                // Not forced, so a panel that is being dragged keeps its thumb where the user put
                // it.
                mMediaControll.setCurPosition(position, false);
            }
            if (mOnUpdateListener != null) {
                mOnUpdateListener.onUpdate(position);
            }
            // Reposts itself; startUpdate removes any pending copy first, so only one chain ever
            // runs.
            mHandler.postDelayed(this, UPDATE_TIME);
        }
    };

    /**
     * Attaches a playback core; its events are reported from now on.
     */
    public void setMediaPlayer(IZNMediaPlayer player) {
        // The flags are reset even for null, so a new core always starts unprepared and its first
        // start counts as a start, not a resume.
        mPlayer = player;
        mIsPrepared = false;
        mIsStarted = false;
        if (player == null) {
            return;
        }
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                onCorePrepared();
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                onCoreCompletion();
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                onCoreError(what);
                return true;
            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                if (mOnEvenListener != null) {
                    mOnEvenListener.onEven(what);
                }
                return false;
            }
        });
    }

    public void setMediaControllView(IMediaControll mediaControll) {
        mMediaControll = mediaControll;
        if (mediaControll != null) {
            // The panel gets this player back as a reference, and unsetMediaControllView clears it
            // again with null.
            mediaControll.setMediaPlayer(this);
        }
    }

    public void unsetMediaControllView() {
        if (mMediaControll != null) {
            mMediaControll.setMediaPlayer(null);
        }
        mMediaControll = null;
    }

    /**
     * @param type    0 video, 1 audio
     * @param headers request headers, such as a Referer; may be null
     */
    public void setMediaPath(int type, String url, Map<String, String> headers) {
        mMediaType = type;
        mIsPrepared = false;
        mIsStarted = false;
        // Ends the position loop of the previous media before the new path is set.
        stopUpdate();
        if (mMediaControll != null) {
            // The panel learns the type even without a core, although the path itself then goes
            // nowhere.
            mMediaControll.setMedioType(type);
        }
        if (mPlayer == null) {
            return;
        }
        // Null or empty headers use the plain call.
        if (headers == null || headers.isEmpty()) {
            mPlayer.setMediaPath(url);
        } else {
            mPlayer.setMediaPath(url, headers);
        }
    }

    /**
     * Starts, or resumes after a pause. Before the core is prepared it starts once prepared.
     */
    public void start() {
        if (mPlayer == null) {
            return;
        }
        // The core starts first. mIsStarted is read before it is set, so the first start after a
        // reset reports onStart and later ones report onResume.
        mPlayer.start();
        boolean resume = mIsStarted;
        mIsStarted = true;
        if (mMediaControll != null) {
            mMediaControll.onStart();
        }
        if (mOnMediaPlayerOperationListener != null) {
            if (resume) {
                mOnMediaPlayerOperationListener.onResume();
            } else {
                mOnMediaPlayerOperationListener.onStart();
            }
        }
        // If the core is not playing a second later, as before preparation, the loop ends and
        // preparation starts it again.
        startUpdate();
    }

    public void pause() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.pause();
        // Stopping the loop leaves the last reported position on the panel.
        stopUpdate();
        if (mMediaControll != null) {
            mMediaControll.onPause();
        }
        if (mOnMediaPlayerOperationListener != null) {
            mOnMediaPlayerOperationListener.onPause();
        }
    }

    /**
     * The play/pause button: pauses while playing, else starts.
     */
    public void doResumePause() {
        // Decided by the core's playing state, so a paused or not yet prepared core is started.
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /**
     * Stops without telling the controller or the listeners, as before a new path or core.
     */
    public void stop() {
        stop(false);
    }

    /**
     * @param notify true tells the controller and the operation listener
     */
    public void stop(boolean notify) {
        // State is cleared before the null check, so it resets even without a core.
        stopUpdate();
        mIsPrepared = false;
        mIsStarted = false;
        if (mPlayer == null) {
            return;
        }
        mPlayer.stop();
        if (notify) {
            if (mMediaControll != null) {
                mMediaControll.onStop();
            }
            if (mOnMediaPlayerOperationListener != null) {
                mOnMediaPlayerOperationListener.onStop();
            }
        }
    }

    /**
     * Stops and frees the core; a new one may be set afterwards.
     */
    public void destroy() {
        destroy(false);
    }

    /**
     * @param clear true also tells the stop and detaches the controller and every listener, for
     *              a player that is thrown away
     */
    public void destroy(boolean clear) {
        // The stop notifies only when clearing. The core is released after it stops, and the
        // reference is dropped so that setMediaPlayer can attach another one.
        stop(clear);
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = null;
        if (clear) {
            unsetMediaControllView();
            mOnCompletionListener = null;
            mOnErrorListener = null;
            mOnPreparedListener = null;
            mOnUpdateListener = null;
            mOnEvenListener = null;
            mOnMediaPlayerOperationListener = null;
        }
    }

    public void seekTo(int position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
        }
    }

    /**
     * Seeks by an offset (negative goes back), kept within the media; forward is refused while
     * fast-forward is not allowed.
     */
    public void seek(int delta) {
        // Only forward seeks are refused; going back is always allowed. For example, at 20000 ms a
        // delta of 15000 gives 35000, which is passed through Utils.fixNum with the duration.
        if (delta > 0 && !mCanFF) {
            return;
        }
        int position = Utils.fixNum(getCurrentPosition() + delta, getDuration());
        seekTo(position);
        if (mMediaControll != null) {
            // Forced so the panel shows the new position right away, even during a drag, without
            // waiting for the next tick.
            mMediaControll.setCurPosition(position, true);
        }
    }

    public int getCurrentPosition() {
        // The core's long value is cut to int; without a core the position is 0.
        return mPlayer == null ? 0 : (int) mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mPlayer == null ? 0 : (int) mPlayer.getDuration();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public boolean isPrepared() {
        return mIsPrepared;
    }

    /**
     * Ignored while speed change is not allowed.
     */
    public void setSpeed(float speed) {
        // A refused speed leaves mSpeed, the core and the panel unchanged.
        if (!mCanSpeed) {
            return;
        }
        mSpeed = speed;
        if (mPlayer != null) {
            mPlayer.setSpeed(speed);
        }
        if (mMediaControll != null) {
            mMediaControll.setSpeed(speed);
        }
    }

    /**
     * Forbidding speed change puts the player back to normal speed.
     */
    public void setCanSpeed(boolean canSpeed) {
        // Order matters: setSpeed ignores calls once mCanSpeed is false, so the reset to 1.0 must
        // happen first. At 1.5, a call with false puts the core and the panel back to 1.0 and only
        // then locks.
        if (!canSpeed && mSpeed != 1.0f) {
            setSpeed(1.0f);
        }
        mCanSpeed = canSpeed;
        if (mMediaControll != null) {
            mMediaControll.setCanSpeed(canSpeed);
        }
    }

    public void setCanFF(boolean canFF) {
        // The flag here guards seek; the panel gets its own copy for its drag handling.
        mCanFF = canFF;
        if (mMediaControll != null) {
            mMediaControll.setCanFF(canFF);
        }
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        mOnCompletionListener = onCompletionListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        mOnPreparedListener = onPreparedListener;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        mOnUpdateListener = onUpdateListener;
    }

    /**
     * Receives the core's info codes (3 first frame, 701/702 buffering start/end).
     */
    public void setOnEvenListener(OnEvenListener onEvenListener) {
        mOnEvenListener = onEvenListener;
    }

    public void setMediaPlayerOperationListener(OnMediaPlayerOperationListener listener) {
        mOnMediaPlayerOperationListener = listener;
    }

    private void onCorePrepared() {
        mIsPrepared = true;
        // A speed other than normal is applied again, because the kept mSpeed may have been chosen
        // before this media or core was prepared.
        if (mSpeed != 1.0f && mPlayer != null) {
            mPlayer.setSpeed(mSpeed);
        }
        if (mMediaControll != null) {
            // The duration becomes known only now, so the panel's total time is set here.
            mMediaControll.setDuration(getDuration());
        }
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared();
        }
        startUpdate();
    }

    private void onCoreCompletion() {
        stopUpdate();
        // Reset so the next start is reported as a new start rather than a resume. The panel is
        // forced to the full duration before it shows the stopped state.
        mIsStarted = false;
        if (mMediaControll != null) {
            mMediaControll.setCurPosition(getDuration(), true);
            mMediaControll.onStop();
        }
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion();
        }
    }

    private void onCoreError(int what) {
        // The loop stops, but mIsPrepared and mIsStarted keep their values; the listener gets the
        // text from ParseIjkCode.parse along with the raw code.
        stopUpdate();
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(ParseIjkCode.parse(what), what);
        }
    }

    private void startUpdate() {
        // Removing first keeps two chains from running when start and preparation both call this.
        mHandler.removeCallbacks(mUpdateRunnable);
        mHandler.postDelayed(mUpdateRunnable, UPDATE_TIME);
    }

    private void stopUpdate() {
        mHandler.removeCallbacks(mUpdateRunnable);
    }
}
