/*
 * Wraps the platform MediaPlayer with its own lifecycle state so a caller can ask to play from a
 * given second at any moment. salfStart records the request and, if needed, starts an asynchronous
 * prepare; the internal prepared and seek-complete callbacks then finish the job by seeking and
 * starting. The constructor installs four internal listeners on the superclass, while the public
 * listener setters only store the caller's listeners, which the internal ones call after updating
 * state. needToPlay, progressPlay, mState and the cached duration are shared by all these paths,
 * and a data source must be set before prepareAsync does anything.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.pingan.common.core.log.ZNLog;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * 谨慎修改。期望对外暴露的方法与mediaPlayer的一致。
 */
public class SalfMediaPlayer extends MediaPlayer {
    private static final String TAG = SalfMediaPlayer.class.getSimpleName();
    /**
     * Lifecycle tracked apart from the platform player; getCurrentPosition and isPlaying return
     * fixed values in some states instead of querying the superclass, and salfStart picks its
     * branch from it.
     */
    private State mState = State.init;
    //是否需要播放
    private boolean needToPlay;
    /**
     * -1 means no source has been prepared since the last source change or reset, so getDuration
     * gives 0; 0 means prepared but not yet read; any other value is the cached result of the
     * superclass getDuration.
     */
    private int duration = -1;
    /**
     * Set only by the setDataSource overloads and cleared by reset; prepareAsync does nothing
     * while it is false.
     */
    private boolean canPrepared;
    /**
     * Caller-supplied listeners kept by the overridden setters; the internal listeners call them
     * after their own state changes, so a caller can never displace the internal ones.
     */
    private MediaPlayer.OnPreparedListener resetOnPreparedListener;
    private MediaPlayer.OnSeekCompleteListener resetOnSeekCompleteListener;
    private MediaPlayer.OnCompletionListener resetOnCompletionListener;
    private MediaPlayer.OnErrorListener resetOnErrorListener;
    /**
     * Target position in whole seconds from the latest salfStart, read when preparation finishes.
     */
    private int progressPlay;

    /**
     * Marks the player prepared and clears the duration cache so the next getDuration reads it
     * fresh. If playback was requested, the caller's prepared listener fires here only when
     * playWhenPrepared started immediately; if it began a seek instead, onSeekComplete reports
     * later.
     */
    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            ZNLog.d(TAG, "onPrepared() called : mp = [" + mp + "]");
            mState = State.prepared;
            //当准备好之后 ，清空缓存之前的duration
            duration = 0;
            if (needToPlay) {    //需要播放
                if (playWhenPrepared(progressPlay)) {
                    if (resetOnPreparedListener != null) {
                        resetOnPreparedListener.onPrepared(mp);
                    }
                }
            } else {
                if (resetOnPreparedListener != null) {
                    resetOnPreparedListener.onPrepared(mp);
                }
            }
        }
    };

    //为播放而跳转的进度完成后开始播放，并按准备完成回调
    private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            ZNLog.d(TAG, "onSeekComplete() called : mp = [" + mp + "]");
            // Only a seek started by playWhenPrepared (state seekingPlay with a pending request)
            // leads to playback and a prepared report; any other seek goes to the caller's seek
            // listener. mp.start() runs the overridden start, which clears needToPlay and sets
            // state playing.
            if (needToPlay && mState == State.seekingPlay) {
                if (!mp.isPlaying()) {
                    mp.start();
                }
                if (resetOnPreparedListener != null) {
                    resetOnPreparedListener.onPrepared(mp);
                }
                //now we are playing
            } else {
                if (resetOnSeekCompleteListener != null) {
                    resetOnSeekCompleteListener.onSeekComplete(mp);
                }
            }
        }
    };
    private OnCompletionListener onCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            ZNLog.d(TAG, "onCompletion() called : mp = [" + mp + "]");
            // Completion clears the pending request and leaves state complete, which lets
            // getCurrentPosition snap to the full duration.
            needToPlay = false;
            mState = State.complete;
            if (resetOnCompletionListener != null) {
                resetOnCompletionListener.onCompletion(mp);
            }
        }
    };

    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            ZNLog.d(TAG, "onError() called : mp = [" + mp + "], what = [" + what + "], extra = [" + extra + "]");
            // Going back to init makes isPlaying false and getCurrentPosition 0; the caller's
            // return value is passed on, or false when no caller listener is set.
            needToPlay = false;
            mState = State.init;
            if (resetOnErrorListener != null) {
                return resetOnErrorListener.onError(mp, what, extra);
            }
            return false;
        }
    };

    private boolean playWhenPrepared(int progress) {
        // Compares in whole seconds: target 30 at 30999 ms gives 30 == 30, so start runs and true
        // is returned; target 30 at 12000 ms sets seekingPlay, seeks to 30000 ms and returns
        // false, leaving start to onSeekComplete.
        if (progress != getCurrentPosition() / 1000) {
            mState = State.seekingPlay;
            seekTo(progress * 1000);
            return false;
        } else {
            start();
            return true;
        }
    }

    public SalfMediaPlayer() {
        super();
        // Registered through super so the overridden setters do not capture them as caller
        // listeners.
        super.setOnPreparedListener(onPreparedListener);
        super.setOnCompletionListener(onCompletionListener);
        super.setOnSeekCompleteListener(onSeekCompleteListener);
        super.setOnErrorListener(onErrorListener);
    }

    @Override
    public int getDuration() {
        ZNLog.d(TAG, "getDuration() called : media= " + this + "   == mState=" + mState.name());
        // Example: after setDataSource duration is -1 and 0 is returned; after onPrepared it is 0,
        // so the superclass value, say 60000, is read once and cached.
        if (duration == -1) {
            return 0;
        }
        if (duration == 0) {
            try {
                duration = super.getDuration() ;
            }catch (Exception ex){
                // On failure the cache stays 0, so the next call tries the superclass again.
                ex.printStackTrace();
            }
            return duration;
        } else {
            return duration;
        }
    }

    @Override
    public int getCurrentPosition() {
        if (mState == State.init || mState == State.preparing || mState == State.seekingPlay || mState == State.stop) {
            return 0;
        } else {
            try {
                //播放完成时，进度即将结束或已经结束的情况下
                //直接返回总时长
                if(mState == State.complete && super.getCurrentPosition()>0 && (getDuration()-super.getCurrentPosition()) <1000){
                   return super.getDuration();
                }
                return super.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }

        }
    }

    /**
     *
     * @param progressPlay  0为初始执行。 Integer &gt;=0  当前秒
     * @return 是否已经开始播放
     */
    public boolean salfStart(int progressPlay) {
        // The request is recorded before any branch so onPrepared or onSeekComplete can carry
        // playback on later; negative seconds are clamped to 0.
        this.needToPlay = true;
        if (progressPlay < 0) {
            progressPlay = 0;
        }
        this.progressPlay = progressPlay;

        //此时正在播放 检查是否要调整
        if (mState == State.playing) {
            //进行 1.进度校对 不需要校对就跳过
            if (Math.abs(progressPlay * 1000 - getCurrentPosition()) <= 1 * 1000) {
               // Within one second of the target no seek is needed: target 10 at 10800 ms differs
               // by 800.
               return true;
            } else {
                //暂停 之后准备完成 再seek
                pause();
                // pause clears needToPlay and sets state prepared, so the request is restored
                // here; without it onSeekComplete would not start playback after the seek.
                needToPlay = true;
                ZNLog.d(TAG, "salfStart() called \u6b63\u5728\u64ad\u653e \u4f46\u662f\u9700\u8981\u8c03\u6574\u8fdb\u5ea6: progress = [" + progressPlay + "]");
                return playWhenPrepared(this.progressPlay);
            }
        } else {
            //正在准备 准备好之后就 按准备时候的进度播放
            if (mState == State.preparing) {
                ZNLog.d(TAG, "salfStart() called : \u6b63\u5728\u51c6\u5907\u4e2d \u51c6\u5907\u5b8c\u4e4b\u540e\u624d\u4f1a\u6309\u8fdb\u5ea6\u64ad\u653eprogress = [" + progressPlay + "]");
                // Nothing more to do; onPrepared will read the stored progressPlay.
                return false;
            } else {
                //prepared //seekingPlay //complete
                if (mState == State.prepared || mState == State.seekingPlay || mState == State.complete) {
                    //播放
                    ZNLog.d(TAG, "salfStart() called : \u5df2\u7ecf\u51c6\u5907\u597d\u4e86  mState==State.prepared||mState==State.seekingPlay \u8fd9\u4e2a\u65f6\u5019\u6309\u8fdb\u5ea6\u64ad\u653eprogress = [" + progressPlay + "]");
                    // These states can seek or start directly without preparing again.
                    return playWhenPrepared(this.progressPlay);

                } else {
                    //init stop
                    ZNLog.d(TAG, "salfStart() called \u6b63\u5728\u9009\u62e9\u53bb\u64ad\u653e: progress = [" + progressPlay + "] mState = [" + mState.name() + "]");
                    // Set before the call so a second salfStart meanwhile takes the preparing
                    // branch; if prepareAsync throws, state returns to init. Either way false is
                    // returned since playback can only begin in onPrepared.
                    mState = State.preparing;
                    try {
                        prepareAsync();
                    } catch (Exception e) {
                        ZNLog.d(TAG, "salfStart() called \u8fdb\u5ea6\u5927\u4e8e0 \u89c6\u9891\u672a\u51c6\u5907\u597d\uff0c\u6240\u4ee5\u8c03\u7528\u51c6\u5907\u64ad\u653e  \u4f46\u662f \u5931\u8d25\u4e86: progress = [" + progressPlay + "] errorMsg=" + e.getMessage());
                        mState = State.init;
                    }

                }
            }
        }
        // Reached only by the prepare branch, whose playback starts later.
        return false;
    }

    public boolean haveCallPlay() {
        //正在播放，或者调用了播放还未开始
        if (isPlaying()) {
            return true;
        } else {
            // True while playing, or while a play request is pending and not yet started.
            return needToPlay;
        }
    }

    @Override
    public boolean isPlaying() {
        // init and stop answer false without querying the superclass.
        if (mState == State.init || mState == State.stop) {
            return false;
        } else {
            return super.isPlaying();
        }
    }

    @Override
    public void reset() {
        // Clears all local state; duration -1 keeps getDuration at 0 until the next prepare.
        needToPlay = false;
        canPrepared = false;
        mState = State.init;
        duration = -1;
        super.reset();
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        super.seekTo(msec);
    }

    @Override
    public void prepare() throws IllegalStateException {
        ZNLog.d(TAG, "prepare() called \u6b64\u65b9\u6cd5\u672a\u8c03\u7528\uff0c\u8f6c\u4e3a\u8c03\u7528  prepareAsync(): ");
        // Never blocks; completion arrives through the internal onPrepared.
        prepareAsync();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // Without a data source set since the last reset, the call is only logged.
        if (canPrepared) {
            mState = State.preparing;
            super.prepareAsync();
        } else {
            ZNLog.d(TAG, "prepareAsync() called \u8d44\u6e90\u672a\u51c6\u5907\u597d \u65e0\u6548\u8c03\u7528: ");
        }
    }

    public enum State {
        /**
         * playing is set only by start; prepared by onPrepared and pause; seekingPlay only by
         * playWhenPrepared.
         */
        init, preparing, prepared, seekingPlay, playing, stop, complete
    }

    public SalfMediaPlayer.State getState() {
        return mState;
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException {
        super.setDataSource(fd, offset, length);
        // Each overload allows preparing and invalidates the cached duration for the new source.
        canPrepared = true;
        duration = -1;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        super.setDataSource(context, uri, headers);
        canPrepared = true;
        duration = -1;
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        super.setDataSource(path);
        canPrepared = true;
        duration = -1;
    }

    @Override
    public void start() throws IllegalStateException {
        // Clears the pending request; in init nothing starts, and the superclass start is skipped
        // when already playing.
        needToPlay = false;
        if (mState == State.init) {
            ZNLog.d(TAG, "start() called : \u6570\u636e\u672a\u51c6\u5907\u597dmState==State.init  \u4e0d\u5e94\u8be5\u8d70\u8fd9\u91cc");
            return;
        }
        mState = State.playing;
        if(!isPlaying()){
            super.start();
        }

    }

    @Override
    public void stop() throws IllegalStateException {
        // In init the superclass is not stopped; only the local state changes.
        needToPlay = false;
        if (mState == State.init) {
            mState = State.stop;
        } else {
            mState = State.stop;
            super.stop();
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        needToPlay = false;
        if (mState == State.init) {
            // Any other state goes to prepared, so a later salfStart seeks or starts directly
            // without preparing again.
            mState = State.stop;
        } else {
            mState = State.prepared;
            super.pause();
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        // Stored only; the constructor's internal listener stays registered on the superclass.
        resetOnPreparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        resetOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        resetOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        resetOnErrorListener = listener;
    }


}
