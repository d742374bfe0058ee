/*
 * A minimal playback control overlay: it inflates a layout holding a bottom progress bar and a
 * volume button, and is tied to a ZNMediaPlayer through setMediaPlayer. Positions pushed into
 * setCurPosition are clamped to the player's duration and scaled onto the bar's 0–1000 range.
 * Seek-bar callbacks convert bar units back to milliseconds and call seekTo. Start, pause, stop
 * and end-of-seek events reach the OnMediaControllOperationListener only once a player is set.
 * Muting changes the device's music stream through AudioManager, not the player, and each change
 * is reported to the OnMediaMuteListener.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaControll;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.pingan.zhiniao.media.znplayer.R;
import com.pingan.zhiniao.media.znplayer.listener.OnMediaControllOperationListener;
import com.pingan.zhiniao.media.znplayer.widget.MediaPlayer.ZNMediaPlayer;
import com.pingan.zhiniao.media.znplayer.widget.MediaPlayer.ZNMiniVideoView;

import java.util.Formatter;
import java.util.Locale;

public class MiniControllView extends FrameLayout implements IMediaControll, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Resolution of the bottom bar: progress is expressed in thousandths of the duration, so a
     * position halfway through maps to 500.
     */
    private final static int MAXPROGRESS = 1000;
    private View mRootView;
    private ProgressBar mBtmPb;

    private ZNMediaPlayer mZnMediaView;
    /**
     * Buffer shared with mFormatter and reused by stringForTime, which clears it before each
     * format so output never piles up.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;      //记录格式信息
    private OnMediaControllOperationListener mOnPlayerOperationListener;
    private ZNMiniVideoView mMiniVideoView;
    private boolean isShowContinuePlay;
    private ImageView mImVolume;
    private ZNMiniVideoView.OnMediaMuteListener onMediaMuteListener;

    public void setVideoView(ZNMiniVideoView videoView) {
        mMiniVideoView = videoView;
    }

    @Override
    public void setOnMediaOperationListener(OnMediaControllOperationListener onPlayerOperationListener) {
        mOnPlayerOperationListener = onPlayerOperationListener;
    }

    public void setOnMediaMuteListener(ZNMiniVideoView.OnMediaMuteListener onMediaMuteListener) {
        this.onMediaMuteListener = onMediaMuteListener;
    }

    @Override
    public void setMedioType(int type) {

    }

    @Override
    public void setCanFF(boolean canFF) {

    }

    @Override
    public void setMediaPlayer(ZNMediaPlayer videoView) {
        mZnMediaView = videoView;
    }

    @Override
    public void setCanSpeed(boolean canSpeed) {

    }

    public boolean isShowContinuePlay() {
        return isShowContinuePlay;
    }

    public MiniControllView(Context context) {
        this(context, null);
    }

    public MiniControllView(Context context, AttributeSet attrs) {
        // Every constructor ends in init(), so the layout and listeners exist as soon as the view
        // is created.
        this(context, attrs, -1);
    }

    public MiniControllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with no parent, so the root's own layout params are not applied; it is then
        // added with explicit MATCH_PARENT params.
        mRootView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.znmedia_view_mini_media_controll, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.addView(mRootView, lp);

        mBtmPb = getViewById(R.id.bottom_progress);
        mBtmPb.setMax(MAXPROGRESS);

        mImVolume = getViewById(R.id.im_volume);

        // Must run after mImVolume is looked up, since it sets the click listener on that view.
        attachListener();

        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // The bottom bar starts hidden; showPb or setBtmPbVisible(true) reveals it.
        onHideAllForce();
    }

    public void setBottomMargin(int bottomMargin) {
        // The cast to FrameLayout params requires the bar to sit directly in a FrameLayout in the
        // inflated layout; setMargins also resets the left, top and right margins to zero.
        LayoutParams layoutParams = (LayoutParams) mBtmPb.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, bottomMargin);
        mBtmPb.setLayoutParams(layoutParams);
    }

    private void attachListener() {
        mImVolume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state is read from the stream volume, so when the volume is 0 a
                // click unmutes and otherwise it mutes.
                setMediaMute(!getMediaMute());
            }
        });
    }

    @Override
    public void onStart() {
        // Lifecycle events are dropped until a player is attached, even if a listener is already
        // set.
        if (mZnMediaView == null) {
            return;
        }
        if (null != mOnPlayerOperationListener) {
            mOnPlayerOperationListener.start();
        }
    }

    @Override
    public void onPause() {
        if (mZnMediaView == null) {
            return;
        }
        if (null != mOnPlayerOperationListener) {
            mOnPlayerOperationListener.pause();
        }
    }

    @Override
    public void onStop() {
        if (mZnMediaView == null) {
            return;
        }
        if (null != mOnPlayerOperationListener) {
            mOnPlayerOperationListener.stop();
        }
    }

    @Override
    public void setSpeed(float speed) {

    }


    @Override
    public void setDuration(int duration) {
        if (mZnMediaView == null) {
            return;
        }
    }

    @Override
    public void setCurPosition(int position, boolean setProgress) {
        if (mZnMediaView == null) {
            return;
        }
        // Clamps to [0, duration]; e.g. -200 becomes 0, and 95000 with a 90000 ms duration becomes
        // 90000.
        position = fixNum(position, mZnMediaView.getDuration());
        stringForTime(position);
        int progress = 0;
        // A zero or negative duration leaves the bar at 0. Example: position 30000 of 120000 gives
        // 30000 * 1000 / 120000 = 250.
        if (mZnMediaView.getDuration() > 0) {
            progress = (int) (position * 1.0f * MAXPROGRESS / mZnMediaView.getDuration());
        }
        mBtmPb.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        if (mZnMediaView == null) {
            return;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are handled, so programmatic setProgress calls do not feed back into
        // setCurPosition.
        if (!fromUser) {
            return;
        }
        // Converts bar units back to milliseconds: progress 250 with a 120000 ms duration gives
        // 0.25 * 120000 = 30000.
        setCurPosition((int) (seekBar.getProgress() / (MAXPROGRESS * 1.0f)
                * mZnMediaView.getDuration()), true);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (null != mOnPlayerOperationListener) {
            mOnPlayerOperationListener.startSeek();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mZnMediaView == null) {
            return;
        }
        // The seek itself happens only when the drag ends, and endSeek is reported after seekTo is
        // issued.
        mZnMediaView.seekTo((int) (seekBar.getProgress() / (MAXPROGRESS * 1.0f) * mZnMediaView.getDuration()));

        if (null != mOnPlayerOperationListener) {
            mOnPlayerOperationListener.endSeek();
        }
    }

    @Override
    public void onScreenOrientationChanged(boolean isPort) {

    }

    private <T extends View> T getViewById(int viewId) {
        // This is an unchecked cast, so the caller's declared type must match the view in the
        // layout or a ClassCastException occurs at the assignment.
        return (T) mRootView.findViewById(viewId);
    }

    @Override
    public boolean isCanSpeed() {

        return true;
    }

    @Override
    public void onHideAllForce() {
        setBtmPbVisible(false);
    }

    public void disSb() {
        setBtmPbVisible(false);
    }

    public void showPb() {
        setBtmPbVisible(true);
    }

    public void setBtmPbVisible(boolean isVisible) {
        mBtmPb.setVisibility(isVisible ? VISIBLE : GONE);
    }


    /**
     * Formats milliseconds as text: 3725000 ms is 3725 s, giving 1:02:05, and 65000 ms gives 01:05
     * with no hour field.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    public void setMediaMute(boolean isMute) {
        // This acts on the device's music stream, so it affects all audio on that stream, not only
        // this player; the icon is swapped to match the requested state.
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int mVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (isMute) {
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, -100, 0);
            mImVolume.setImageDrawable(getResources().getDrawable(R.drawable.znmeida_mute));
        } else {
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
            mImVolume.setImageDrawable(getResources().getDrawable(R.drawable.znmeida_mute_back));
            // If the stream is still at 0 after the upward adjustment, the volume is set to 3 with
            // FLAG_PLAY_SOUND, so getMediaMute then reports false.
            if (audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, AudioManager.FLAG_PLAY_SOUND);
            }
        }
        if (onMediaMuteListener != null) {
            onMediaMuteListener.onMediaMute(isMute);
        }

    }

    /**
     * Muted state is derived from the stream volume, not stored, so any external change to volume
     * 0 also reads as muted.
     */
    public boolean getMediaMute() {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int mVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        return mVolume == 0;
    }

    /**
     * Clamps to [0, max]; if max is negative the result is max, e.g. fixNum(-3, -5) returns -5.
     */
    private int fixNum(int num, int max) {
        if (num < 0) {
            num = 0;
        }
        if (num > max) {
            return max;
        }
        return num;
    }


}
