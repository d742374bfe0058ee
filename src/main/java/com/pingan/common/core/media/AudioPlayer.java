/*
 * Wraps one MediaPlayer for audio playback and ties it to audio focus, a Wi-Fi lock and a progress
 * timer. Instances come from Builder: with(context) creates the player, the setters attach
 * listeners, and build() returns it. start(url) sets the source and prepares it asynchronously,
 * and the prepared callback then starts playback unless mPauseWhenPrepared is set. pause, resume,
 * stop and destroy drop or retake the Wi-Fi lock and the timer together, while focus is requested
 * in start and given up in stop and destroy.
 */
package com.pingan.common.core.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;

import com.blankj.utilcode.util.RegexUtils;
import com.pingan.common.core.log.ZNLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Audio player
 *
 */
public class AudioPlayer implements IAudioPlayer {

    private static final String TAG = "AudioPlayer";

    /**
     * Focus states: lost and must pause, lost but allowed to continue, and focused; only the first
     * leads to a pause.
     */
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    private static final int AUDIO_FOCUSED = 2;

    private boolean isPlayOnlineSource;
    private boolean mIgnoreAudioFocus = false;
    private int mCurrentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
    private final AudioManager mAudioManager;
    private final WifiManager.WifiLock mWifiLock;
    private final MediaPlayer mMediaPlayer;
    private final CompositeDisposable mTimerDisposable = new CompositeDisposable();
    private OnProgressChangeListener mOnProgressChangeListener;
    /**
     * When true, preparation finishes without starting playback; start() and resume() reset it to
     * false.
     */
    private boolean mPauseWhenPrepared = false;

    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    /**
     * True from a successful prepareAsync call until the prepared callback finishes, and cleared
     * by stop().
     */
    private boolean mIsPreparing;

    /**
     * Private; instances come from Builder. Only the system services are kept, fetched through the
     * application context, not the context passed in.
     */
    private AudioPlayer(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mWifiLock = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, TAG);
        mMediaPlayer = createMediaPlayer();
    }

    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Focus codes not listed leave the state unchanged, but the pause check below still
            // runs.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    mCurrentAudioFocusState = AUDIO_FOCUSED;
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    mCurrentAudioFocusState = AUDIO_NO_FOCUS_CAN_DUCK;
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    mCurrentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
                    break;
            }

            if (mMediaPlayer != null) {
                // Only a loss that cannot duck pauses, and only when focus is not ignored;
                // regaining focus does not resume playback.
                if (mCurrentAudioFocusState == AUDIO_NO_FOCUS_NO_DUCK) {
                    if (!mIgnoreAudioFocus) {
                        pause();
                    }
                }
            }
        }
    };

    private MediaPlayer createMediaPlayer() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A pause requested during preparation leaves the player prepared but not started
                // and frees the Wi-Fi lock and timer that start() took, so resume() can begin
                // playback later.
                if (mPauseWhenPrepared) {
                    if (mWifiLock.isHeld()) {
                        mWifiLock.release();
                    }
                    stopTimer();
                } else {
                    mp.start();
                }
                //扩展
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
                // Cleared after the extension listener runs, so that listener still sees
                // isPreparing() as true.
                mIsPreparing = false;
            }
        });
        return mediaPlayer;
    }

    /**
     * Mutes the music stream through AudioManager rather than changing this player's own volume.
     */
    public void setVoiceMute(boolean mute) {
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute);
    }

    private void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    private void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mMediaPlayer.setOnCompletionListener(listener);
    }

    private void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        mMediaPlayer.setOnBufferingUpdateListener(listener);
    }

    private void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        mMediaPlayer.setOnSeekCompleteListener(listener);
    }

    /**
     * Also kept in a field so start() can report a data-source IOException through the same
     * listener.
     */
    private void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
        mMediaPlayer.setOnErrorListener(listener);
    }

    private void tryToGetAudioFocus() {
        // Playback goes ahead even if the request is refused; the state then reads as unfocused.
        int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mCurrentAudioFocusState = AUDIO_FOCUSED;
        } else {
            mCurrentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    private void giveUpAudioFocus() {
        int result = mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        // The state is reset only when the system confirms the release.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mCurrentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    private void startTimer() {
        // Ticks every 200 ms and reports the current position on the main thread; each call adds
        // one more subscription to the composite.
        mTimerDisposable.add(Observable.interval(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mOnProgressChangeListener != null) {
                            mOnProgressChangeListener.onChange(mMediaPlayer.getCurrentPosition());
                        }
                    }
                }));
    }

    private void stopTimer() {
        // clear() rather than dispose() keeps the composite usable, so later startTimer calls
        // still subscribe.
        mTimerDisposable.clear();
    }

    @Override
    public void start(String url) {
        // Only sources that match a URL take the Wi-Fi lock; local paths do not.
        isPlayOnlineSource = RegexUtils.isURL(url);
        tryToGetAudioFocus();
        try {
            // Valid only on a new or reset player, so a second start() needs a stop() first; only
            // IOException is caught here.
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
            mIsPreparing = true;
        } catch (IOException e) {
            // On IOException the error is logged and reported, focus is given up, and neither the
            // Wi-Fi lock nor the timer is taken; preparing stays false.
            ZNLog.e(TAG, e.getMessage());
            giveUpAudioFocus();
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
            return;
        }

        if (isPlayOnlineSource && !mWifiLock.isHeld()) {
            mWifiLock.acquire();
        }
        // The timer begins before preparation ends, so progress callbacks fire while preparing.
        startTimer();
        // Because this resets the flag, setPauseWhenPrepared(true) must be called after start()
        // returns to take effect.
        mPauseWhenPrepared = false;
    }

    public void setIsPreparing(boolean isPreparing) {
        this.mIsPreparing = isPreparing;
    }

    public boolean isPreparing() {
        return mIsPreparing;
    }

    public void setPauseWhenPrepared(boolean isPauseWhenPrepared) {
        mPauseWhenPrepared = isPauseWhenPrepared;
    }

    public boolean isPauseWhenPrepared() {
        return mPauseWhenPrepared;
    }

    @Override
    public void stop() {
        stopTimer();
        giveUpAudioFocus();
        // reset() returns the player to its idle state so start() can set a new source.
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
        mIsPreparing = false;
        mPauseWhenPrepared = false;
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * After release the player cannot be used again; audio focus is given up here.
     */
    @Override
    public void destroy() {
        stopTimer();
        giveUpAudioFocus();
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
        // stop() is skipped unless the player is playing, and release() then frees the native
        // player.
        if (isPlaying()) {
            mMediaPlayer.stop();
        }
        mMediaPlayer.release();
    }

    @Override
    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mOnProgressChangeListener = listener;
    }

    @Override
    public void pause() {
        mMediaPlayer.pause();
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
        stopTimer();
    }

    @Override
    public void resume() {
        // Starts playback directly, which also begins a player left unstarted by the
        // pause-when-prepared path, and clears that flag.
        if (isPlayOnlineSource && !mWifiLock.isHeld()) {
            mWifiLock.acquire();
        }
        mMediaPlayer.start();
        startTimer();
        mPauseWhenPrepared = false;
    }

    @Override
    public void seekTo(int msec) {
        mMediaPlayer.seekTo(msec);
    }

    public static class Builder {

        /**
         * Created by with(); every other setter dereferences it, so with() must be called first.
         */
        private AudioPlayer mAudioPlayer;


        public Builder with(Context context) {
            mAudioPlayer = new AudioPlayer(context);
            return this;
        }

        public Builder setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
            mAudioPlayer.setOnPreparedListener(l);
            return this;
        }

        public Builder setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
            mAudioPlayer.setOnCompletionListener(l);
            return this;
        }

        public Builder setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
            mAudioPlayer.setOnBufferingUpdateListener(l);
            return this;
        }

        public Builder setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
            mAudioPlayer.setOnSeekCompleteListener(l);
            return this;
        }

        public Builder setOnErrorListener(MediaPlayer.OnErrorListener l) {
            mAudioPlayer.setOnErrorListener(l);
            return this;
        }

        public Builder setOnProgressChangeListener(OnProgressChangeListener l) {
            mAudioPlayer.setOnProgressChangeListener(l);
            return this;
        }

        public Builder setIgnoreAudioFocus(boolean ignored) {
            // Writes the field directly; with true, a focus loss never pauses playback.
            mAudioPlayer.mIgnoreAudioFocus = ignored;
            return this;
        }

        /**
         * Returns the same instance on each call; calling with() again creates a new player.
         */
        public AudioPlayer build() {
            return mAudioPlayer;
        }
    }
}
