/*
 * Turns player events and position reports into the audio panel's play icon, time labels and seek
 * bar, and turns taps into player calls or listener callbacks. Play/pause goes to the player's
 * doResumePause, previous and next go to the listener's back and next, and the 15-second and word
 * buttons go through specialBtn, which subclasses also use. A drag sets mIsMoveing so that timer
 * reports leave the bar alone, while changes made by the user still refresh the time label; on
 * release the player seeks. The speed label opens a dialog, built on first use, whose choice comes
 * back through speed.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaControll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.zhiniao.media.znplayer.R;
import com.pingan.zhiniao.media.znplayer.utils.TimeUtils;
import com.pingan.zhiniao.media.znplayer.utils.Utils;
import com.pingan.zhiniao.media.znplayer.widget.dialog.WhiteSpeedDialog;

/**
 * 白色音频控制面板：播放/暂停、上一条/下一条、后退/快进15秒、进度、倍速和文稿按钮。
 * 后退、快进和文稿按钮经 specialBtn 交给页面处理。
 */
public class WhiteAudioMediaControllView extends AbstractMediaControllView implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, WhiteSpeedDialog.onSpeedListener {
    /**
     * The choices offered by the speed dialog, as multiples of normal speed.
     */
    private static final float[] AUDIO_SPEEDS = new float[]{0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};
    private ImageView mIvPlay;
    private SeekBar mSeekBar;
    private TextView mTvCurrentTime;
    private TextView mTvTotalTime;
    private TextView mTvSpeed;
    private View mWordBtn;
    private WhiteSpeedDialog mSpeedDialog;
    /**
     * True while the user drags; non-forced reports from the player are ignored until the drag
     * ends.
     */
    private boolean mIsMoveing;

    public WhiteAudioMediaControllView(Context context) {
        super(context);
    }

    public WhiteAudioMediaControllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhiteAudioMediaControllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout that initView inflates; a subclass may return another one, which must hold the
     * same view ids because initView looks all of them up.
     */
    protected int getLayoutId() {
        return R.layout.znmedia_view_white_audio_controll;
    }

    @Override
    protected void initView() {
        View root = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mIvPlay = (ImageView) root.findViewById(R.id.iv_audio_play);
        mSeekBar = (SeekBar) root.findViewById(R.id.sb_audio);
        mTvCurrentTime = (TextView) root.findViewById(R.id.tv_audio_current_time);
        mTvTotalTime = (TextView) root.findViewById(R.id.tv_audio_total_time);
        mTvSpeed = (TextView) root.findViewById(R.id.tv_audio_speed);
        mWordBtn = root.findViewById(R.id.tv_audio_word);
        mIvPlay.setOnClickListener(this);
        mTvSpeed.setOnClickListener(this);
        mWordBtn.setOnClickListener(this);
        root.findViewById(R.id.iv_audio_pre).setOnClickListener(this);
        root.findViewById(R.id.iv_audio_next).setOnClickListener(this);
        root.findViewById(R.id.iv_audio_back15).setOnClickListener(this);
        root.findViewById(R.id.iv_audio_next15).setOnClickListener(this);
        mSeekBar.setMax(MAXPROGRESS);
        mSeekBar.setOnSeekBarChangeListener(this);
        // Touches are caught before the seek bar sees them, so the fast-forward flag can block
        // dragging entirely.
        mSeekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While fast-forward is locked the bar does not move; the toast shows once per touch.
                if (!mIsCanFF) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Toast.makeText(getContext(), $(R.string.znmeida_course_can_no_ff), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                // Hands the event to the seek bar's own handling, which in turn fires the change
                // listener.
                return v.onTouchEvent(event);
            }
        });
    }

    public void setWordBtnEnable(boolean enable) {
        mWordBtn.setVisibility(enable ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_audio_play) {
            if (mZNPlayer != null) {
                mZNPlayer.doResumePause();
            }
        } else if (id == R.id.tv_audio_speed) {
            // Taps are ignored while speed change is not allowed.
            if (mIsCanSpeed) {
                // The dialog is built on the first tap and then reused, so setSpeed can keep its
                // selection in step afterwards.
                if (mSpeedDialog == null) {
                    mSpeedDialog = new WhiteSpeedDialog(getContext(), AUDIO_SPEEDS);
                    mSpeedDialog.setOnSpeedListener(this);
                }
                mSpeedDialog.show();
            }
        } else if (id == R.id.iv_audio_pre) {
            if (mOnMediaControllOperationListener != null) {
                mOnMediaControllOperationListener.back();
            }
        } else if (id == R.id.iv_audio_next) {
            if (mOnMediaControllOperationListener != null) {
                mOnMediaControllOperationListener.next();
            }
        } else if (id == R.id.iv_audio_back15) {
            specialBtn(MEDIACONTROLL_BACK15_BTN);
        } else if (id == R.id.iv_audio_next15) {
            specialBtn(MEDIACONTROLL_NEXT15_BTN);
        } else if (id == R.id.tv_audio_word) {
            specialBtn(MEDIACONTROLL_WORD_BTN);
        }
    }

    /**
     * Reports a panel button to the listener by its constant; without a listener nothing happens.
     */
    protected void specialBtn(int btn) {
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.specialBtn(btn);
        }
    }

    /**
     * @see WhiteSpeedDialog.onSpeedListener
     */
    @Override
    public void speed(float speed) {
        // With a player, the speed is handed to it; only without one is this panel's label set
        // here directly. The listener is told in both cases.
        if (mZNPlayer != null) {
            mZNPlayer.setSpeed(speed);
        } else {
            setSpeed(speed);
        }
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.speed(speed);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Concatenating the float gives labels such as 1.5X for 1.5f and 1.0X for 1.0f.
        mTvSpeed.setText(speed + "X");
        if (mSpeedDialog != null) {
            mSpeedDialog.setSpeed(speed);
        }
    }

    @Override
    public void onStart() {
        // The icon shows what a tap will do next: pause while playing, start after a pause or
        // stop.
        mIvPlay.setImageResource(R.drawable.znmedia_audio_pause);
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.start();
        }
    }

    @Override
    public void onPause() {
        mIvPlay.setImageResource(R.drawable.znmedia_audio_start);
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.pause();
        }
    }

    @Override
    public void onStop() {
        mIvPlay.setImageResource(R.drawable.znmedia_audio_start);
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.stop();
        }
    }

    /**
     * The audio panel is always shown, so there is nothing to hide.
     */
    @Override
    public void onHideAllForce() {
    }

    @Override
    public void onScreenOrientationChanged(boolean isHorizontalScreen) {
    }

    @Override
    public void setDuration(int duration) {
        // Sets only the total-time label; the bar's scale does not use this value, because
        // setCurPosition reads the duration from the player.
        mTvTotalTime.setText(TimeUtils.getInstance().stringForTime(duration));
    }

    @Override
    public void setCurPosition(int position, boolean force) {
        if (mZNPlayer == null || (!force && mIsMoveing)) {
            return;
        }
        int duration = mZNPlayer.getDuration();
        // The position is passed through Utils.fixNum before the label and the bar use it, so both
        // show the same value.
        position = Utils.fixNum(position, duration);
        int progress = 0;
        // A zero duration before preparation leaves the bar at 0, and the float product avoids int
        // overflow; for example, 300000 ms of 600000 ms maps to MAXPROGRESS / 2.
        if (duration > 0) {
            progress = (int) (position * 1f * MAXPROGRESS / duration);
        }
        mTvCurrentTime.setText(TimeUtils.getInstance().stringForTime(position));
        mSeekBar.setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mZNPlayer != null) {
            // During a drag only the time label follows the thumb. The progress is turned into ms
            // and forced past the mIsMoveing check, and no seek is made until release.
            setCurPosition((int) (progress * 1f / MAXPROGRESS * mZNPlayer.getDuration()), true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsMoveing = true;
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.startSeek();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared before the null check, so later reports move the bar again.
        mIsMoveing = false;
        if (mZNPlayer == null) {
            return;
        }
        // The touch listener already keeps drags from starting while fast-forward is off, so a
        // release here always seeks to the thumb's position in ms.
        mZNPlayer.seekTo((int) (seekBar.getProgress() * 1f / MAXPROGRESS * mZNPlayer.getDuration()));
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.endSeek();
        }
    }
}
