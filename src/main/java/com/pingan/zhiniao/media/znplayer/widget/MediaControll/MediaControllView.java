/*
 * A touch overlay for a video player, with a bottom toolbar (play/pause, seek bar, times, screen
 * toggle, speed button) and three centre panels for seek preview, brightness and volume. Raw
 * touches reach onTouchEvent, which shows the toolbar on press and passes events to a
 * GestureDetector. In onScroll, the first scroll of a gesture picks one mode and later scrolls
 * change that value. On release, the view commits any seek and queues delayed hide messages to
 * MyHandler. Each panel keeps a show counter, so an older delayed hide cannot close a panel a
 * newer touch reopened. Player callbacks update the icon and the time texts, and the seek bar and
 * mid bar both use a 0–1000 scale.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaControll;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.zhiniao.media.znplayer.R;
import com.pingan.zhiniao.media.znplayer.log.ZNMediaLog;
import com.pingan.zhiniao.media.znplayer.utils.DeviceUtils;
import com.pingan.zhiniao.media.znplayer.utils.TimeUtils;
import com.pingan.zhiniao.media.znplayer.utils.Utils;
import com.pingan.zhiniao.media.znplayer.widget.AlphaImageView;

import java.lang.ref.WeakReference;

/**
 * 主要实现点播和直播的播放、全屏、时间及手势的操作等
 */
public class MediaControllView extends AbstractMediaControllView implements GestureDetector.OnGestureListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, GestureDetector.OnDoubleTapListener,
        PlaySpeedView.onSpeedListener {
    private GestureDetector mGestureDetector;
    private FrameLayout mFlPlayToolsAction;
    private FrameLayout mFlPlayToolsScreenControl;
    /**
     * Set when the "cannot fast-forward" toast has been shown during the current touch. Reset on
     * every ACTION_DOWN, so the toast appears at most once per touch.
     */
    boolean mShowToast = false;
    private AlphaImageView mAlPlayToolsAction;
    private TextView mTvPlayToolsCurrentTime;
    private SeekBar mSbPlayToolsSeekbar;
    private TextView mTvPlayToolsTotalTime;
    private LinearLayout mLlBottom;
    private LinearLayout mLlMid;
    private ImageView mIvMidDir;
    private TextView mTvMidCurTime;
    private TextView mTvMidTotalTime;
    private ProgressBar mPbMid;
    private LinearLayout mLlBrightness;
    private ProgressBar mPbBrightness;
    private LinearLayout mLlVolume;
    private ProgressBar mPbVolume;
    private View mRootView;
    private TextView mTvSpeed;
    private PlaySpeedView mPlaySpeed;

    /**
     * Carries the delayed hide requests: 1 bottom bar, 2 seek preview, 3 volume, 4 brightness.
     */
    private MyHandler mHandler;
    /**
     * True while a drag is in progress, either a scroll on the view or a seek bar drag.
     * setCurPosition ignores player position updates while this is set, so the dragged position
     * stays on screen.
     */
    private boolean mIsMoveing = false;

    private boolean mIsBtnShowing = false;//底部标签是否在显示
    private boolean mIsMidShowing = false;//进度显示
    private boolean mIsBrightnessShowing = false;//亮度显示
    private boolean mIsVolumeShowing = false;//音量显示

    private boolean mIsHorScrolling = false;//是否水平滑动模式
    private boolean mIsBrightnessScrolling = false;//是否亮度模式
    private boolean mIsVolumeScrolling = false;//是否音量模式


    /**
     * The target seek position from a horizontal drag, in getDuration() units. onScroll clamps it
     * to 0..duration, and ACTION_UP seeks to it.
     */
    private int mMovePercent;
    /**
     * The drag offset accumulated in thousandths of the view width, added up over the whole
     * gesture. It is reset to 0 on ACTION_UP.
     */
    private int mMoveTotalPrePercent;//移动时的总进度
    /**
     * Each show call increments its counter and each hide call decrements it. A panel is only
     * hidden when its count reaches 0. Example: two quick taps give a count of 2, and the first
     * tap's delayed hide only drops it to 1.
     */
    private int mBtnShowNum = 0;
    private int mMidShowNum = 0;
    private int mBrightnessShowNum = 0;
    private int mVolumeShowNum = 0;


    public MediaControllView(Context context) {
        super(context);
    }

    public MediaControllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaControllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setMedioType(int type) {
        super.setMedioType(type);
        // mPlaySpeed is assigned in initView, so this must not be called before the view is
        // inflated.
        mPlaySpeed.setMedioType(type);
    }

    @Override
    public void onScreenOrientationChanged(boolean isLand) {
        // The speed panel gets orientation changes only while it is visible.
        if (mPlaySpeed.getVisibility() == View.VISIBLE) {
            mPlaySpeed.onScreenOrientationChanged(isLand);
        }
    }

    @Override
    protected void init() {
        // The handler is created before super.init(). initView ends with onHideAllForce, which
        // dereferences mHandler, so the handler must exist before initView runs.
        mHandler = new MyHandler(this);
        super.init();
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = inflater.inflate(R.layout.znmedia_view_media_controll, null);
        mLlBottom = (LinearLayout) mRootView.findViewById(R.id.ll_bottom);
        mFlPlayToolsAction = (FrameLayout) mRootView.findViewById(R.id.fl_play_tools_action);
        mAlPlayToolsAction = (AlphaImageView) mRootView.findViewById(R.id.al_play_tools_action);//播放，暂停，重新播放切换,选中状态显示
        mTvPlayToolsCurrentTime = (TextView) mRootView.findViewById(R.id.tv_play_tools_current_time);
        mSbPlayToolsSeekbar = (SeekBar) mRootView.findViewById(R.id.sb_play_tools_seekbar);
        mTvPlayToolsTotalTime = (TextView) mRootView.findViewById(R.id.tv_play_tools_total_time);
        mFlPlayToolsScreenControl = (FrameLayout) mRootView.findViewById(R.id.fl_play_tools_screen_control);
        mLlMid = (LinearLayout) mRootView.findViewById(R.id.ll_mid);
        mIvMidDir = (ImageView) mRootView.findViewById(R.id.iv_mid_dir);
        mTvMidCurTime = (TextView) mRootView.findViewById(R.id.tv_mid_curtime);
        mTvMidTotalTime = (TextView) mRootView.findViewById(R.id.tv_mid_total_time);
        mPbMid = (ProgressBar) mRootView.findViewById(R.id.pb_mid_progress);

        mLlBrightness = (LinearLayout) mRootView.findViewById(R.id.ll_brightness);
        mPbBrightness = (ProgressBar) mRootView.findViewById(R.id.pb_brightness);

        mLlVolume = (LinearLayout) mRootView.findViewById(R.id.ll_volume);
        mPbVolume = (ProgressBar) mRootView.findViewById(R.id.pb_volume);

        mTvSpeed = (TextView) mRootView.findViewById(R.id.tv_speed);
        mPlaySpeed = (PlaySpeedView) mRootView.findViewById(R.id.player_speed_main);
        mPlaySpeed.setOnSpeedListener(this);
        mTvSpeed.setOnClickListener(this);

        mFlPlayToolsAction.setOnClickListener(this);
        mFlPlayToolsScreenControl.setOnClickListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mRootView, params);
        // Position is kept in thousandths of the duration. At 1000 steps, a 10-minute video moves
        // about 0.6 s per step.
        mSbPlayToolsSeekbar.setMax(1000);
        mSbPlayToolsSeekbar.setOnSeekBarChangeListener(this);
        mSbPlayToolsSeekbar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When fast-forward is not allowed, every event is consumed and the bar never
                // moves. The toast is shown only on ACTION_DOWN so it appears once per touch, not
                // on every move. Otherwise the bar handles the event itself.
                if (!mIsCanFF) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Toast.makeText(getContext(), $(R.string.znmeida_course_can_no_ff), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else {
                    return v.onTouchEvent(event);
                }
            }
        });
        mPbMid.setMax(1000);

        mGestureDetector = new GestureDetector(getContext(), this);
        mGestureDetector.setIsLongpressEnabled(true);

        // All panels start hidden.
        onHideAllForce();

        initBrightness();
    }

    @Override
    protected void initVolume() {
        super.initVolume();
        int curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Converts the stream volume into a 0–100 bar value. Example: volume 7 with a maximum of
        // 15 gives 100/15*7 = 46.67, truncated to 46.
        int curPercent = (int) (100f / mMaxVolume * curVolume);
        mPbVolume.setProgress(Utils.fixNum(curPercent, 100));
    }

    private void initBrightness() {
        if (getContext() instanceof Activity) {
            float brightness = DeviceUtils.getBrightness((Activity) getContext());
            // A non-positive brightness reading is shown as the middle value, 0.5, which gives
            // progress 50.
            if (brightness <= 0) {
                brightness = 0.5f;
            }
            mPbBrightness.setProgress((int) (brightness * 100));
        }
    }

    @Override
    public void onHideAllForce() {
        // Pending delayed hides are cancelled first, then every counter is zeroed. Each hide call
        // below then takes its count to -1, clamps it back to 0, and hides unconditionally.
        mHandler.removeCallbacksAndMessages(null);
        mMidShowNum = 0;
        mBrightnessShowNum = 0;
        mVolumeShowNum = 0;
        mBtnShowNum = 0;
        hideMid();
        hideBrightness();
        hideVolume();
        hideBottom();
    }

    public void showMid() {
        mIsMidShowing = true;
        mMidShowNum++;
        // The preview starts from the toolbar's current time text. It shows only one centre panel,
        // and the other two are hidden.
        mTvMidCurTime.setText(mTvPlayToolsCurrentTime.getText());
        mLlMid.setVisibility(View.VISIBLE);
        mLlVolume.setVisibility(View.GONE);
        mLlBrightness.setVisibility(View.GONE);
    }

    public void hideMid() {
        mMidShowNum--;
        if (mMidShowNum <= 0) {
            mMidShowNum = 0;
            mIsMidShowing = false;
            mLlMid.setVisibility(View.GONE);
        }

    }

    public void showBrightness() {
        mIsBrightnessShowing = true;
        mBrightnessShowNum++;
        mLlBrightness.setVisibility(View.VISIBLE);
        mLlMid.setVisibility(View.GONE);
        mLlVolume.setVisibility(View.GONE);
    }

    public void hideBrightness() {
        mBrightnessShowNum--;
        if (mBrightnessShowNum <= 0) {
            mBrightnessShowNum = 0;
            mIsBrightnessShowing = false;
            mLlBrightness.setVisibility(View.GONE);
        }

    }

    public void showVolume() {
        mIsVolumeShowing = true;
        mVolumeShowNum++;
        mLlVolume.setVisibility(View.VISIBLE);
        mLlMid.setVisibility(View.GONE);
        mLlBrightness.setVisibility(View.GONE);
    }

    public void hideVolume() {
        mVolumeShowNum--;
        if (mVolumeShowNum <= 0) {
            mVolumeShowNum = 0;
            mIsVolumeShowing = false;
            mLlVolume.setVisibility(View.GONE);
        }
    }

    public void showBottom() {
        mIsBtnShowing = true;
        mBtnShowNum++;
        mLlBottom.setVisibility(View.VISIBLE);
        mTvSpeed.setVisibility(View.VISIBLE);
        // The listener is told the controls are visible on every show, even if they were already
        // shown.
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.showControll(true);
        }
    }

    private void hideBottom() {
        mBtnShowNum--;
        // The panel only closes, and the listener only hears showControll(false), when every show
        // has been matched by a hide.
        if (mBtnShowNum <= 0) {
            mIsBtnShowing = false;
            mBtnShowNum = 0;
            mLlBottom.setVisibility(View.GONE);
            mTvSpeed.setVisibility(View.GONE);
            if (mOnMediaControllOperationListener != null) {
                mOnMediaControllOperationListener.showControll(false);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Each press shows the bottom bar. The ACTION_UP branch below then queues the matching
            // delayed hide.
            case MotionEvent.ACTION_DOWN:
                mShowToast = false;
                showBottom();
                break;
            case MotionEvent.ACTION_UP:
                // A horizontal seek drag was active. The player seeks to the dragged position, and
                // the preview hides 3 s later.
                if (mIsMidShowing) {
                    if (mZNPlayer != null && mMovePercent >= 0) {
                        mZNPlayer.seekTo(mMovePercent);
                    }
                    mHandler.sendEmptyMessageDelayed(2, 3000L);
                    if (mOnMediaControllOperationListener != null) {
                        mOnMediaControllOperationListener.endSeek();
                    }
                }
                if (mIsBtnShowing) {
                    mHandler.sendEmptyMessageDelayed(1, 3000L);
                }

                if (mIsVolumeShowing) {
                    mHandler.sendEmptyMessageDelayed(3, 3000L);
                }

                // The brightness hide is keyed on the scrolling flag, because mIsBrightnessShowing
                // is not cleared here.
                if (mIsBrightnessScrolling) {
                    mHandler.sendEmptyMessageDelayed(4, 3000L);
                }

                // All gesture state is cleared, so the next drag decides its mode afresh in
                // onScroll.
                mIsMoveing = false;
                mIsMidShowing = false;
                mIsHorScrolling = false;
                mIsBrightnessScrolling = false;
                mIsVolumeScrolling = false;
                mIsVolumeShowing = false;
                mMoveTotalPrePercent = 0;
                break;
        }
        mGestureDetector.onTouchEvent(event);
        // The view always claims the event, so it keeps getting the move and up events of the
        // gesture.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }


    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || mZNPlayer == null) {
            return true;
        }
        //根据移动的距离计算进度的变化
        float subX = Math.abs(distanceX);
        float subY = Math.abs(distanceY);
        float startX = e1.getX();
        // After the first scroll event, only the mode chosen then is applied. If fast-forward was
        // refused, no mode flag is set, and the rest of the gesture changes nothing.
        if (mIsMoveing) {//处于移动状态
            if (mIsHorScrolling) {//水平滑动模式
                // distanceX is the previous x minus the new x, so a negative value means the
                // finger moved right, which is forward.
                if (distanceX < 0) {//向前
                    mIvMidDir.setImageResource(R.drawable.znmedia_player_forward);
                } else {
                    mIvMidDir.setImageResource(R.drawable.znmedia_player_backward);
                }
                // Example: view width 1000 px, a 50 px move right. distanceX is -50, so percent is
                // 50. Over a 600000 duration, that adds 50/1000*600000 = 30000 to the current
                // position, then the result is clamped.
                int percent = (int) ((distanceX / getWidth() * 1000f) * -1);
                mMoveTotalPrePercent += percent;
                // The offset is added to the live current position, not to the position when the
                // drag started.
                int duration = (int) ((mMoveTotalPrePercent / 1000f) * mZNPlayer.getDuration());
                mMovePercent = duration + mZNPlayer.getCurrentPosition();
                if (mMovePercent < 0) {
                    mMovePercent = 0;
                }
                if (mMovePercent > mZNPlayer.getDuration()) {
                    mMovePercent = mZNPlayer.getDuration();
                }
                setCurPosition(mMovePercent, true);
            } else {
                // Up gives a positive distanceY, which raises the value. A swipe over half the
                // height changes it by 100. Example: height 800 px, a 40 px move up gives
                // 40*2/800*100 = 10.
                int percent = (int) (distanceY * 2 / getHeight() * 100f);
                if (mIsBrightnessScrolling) {//调整亮度
                    int newProgress = mPbBrightness.getProgress() + percent;
                    newProgress = Utils.fixNum(newProgress, 100);
                    mPbBrightness.setProgress(newProgress);
                    // The 0–100 progress becomes a 0.0–1.0 window brightness.
                    float brightness = newProgress * 0.01f;
                    ZNMediaLog.d(brightness + "");
                    if (getContext() instanceof Activity) {
                        DeviceUtils.setBrightness((Activity) getContext(), brightness);
                    }
                } else if (mIsVolumeScrolling) {//调整声音
                    int newProgress = mPbVolume.getProgress() + percent;
                    newProgress = Utils.fixNum(newProgress, 100);
                    mPbVolume.setProgress(newProgress);
                    float volume = newProgress * 0.01f;
                    // Example: progress 50 with a maximum of 15 gives int(0.5*15) = 7. Flag 0
                    // means no system volume UI is shown.
                    int vol = (int) (volume * mMaxVolume);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
                }
            }
        } else {
            mIsMoveing = true;
            // The first scroll decides the mode by its main direction. Mostly horizontal means
            // seeking, if allowed. Mostly vertical from the left half means brightness, but only
            // when mMedioType is 0. Any other vertical scroll means volume.
            if (subX > subY) {
                if (!mIsCanFF) {
                    if (!mShowToast) {
                        Toast.makeText(getContext(), $(R.string.znmeida_course_can_no_ff), Toast.LENGTH_SHORT).show();
                    }
                    mShowToast = true;
                } else {
                    mIsHorScrolling = true;
                    showMid();
                    if (mOnMediaControllOperationListener != null) {
                        mOnMediaControllOperationListener.startSeek();
                    }
                }
            } else {
                mIsHorScrolling = false;
                if (startX < getWidth() / 2 && mMedioType == 0) {
                    mIsBrightnessScrolling = true;
                    showBrightness();
                } else {
                    mIsVolumeScrolling = true;
                    showVolume();
                }
            }
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    /**
     * Holds the view weakly, so a queued delayed message does not keep the view reachable. If the
     * view has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<MediaControllView> mMainView;

        public MyHandler(MediaControllView mainView) {
            this.mMainView = new WeakReference<MediaControllView>(mainView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mMainView != null && mMainView.get() != null) {
                MediaControllView controllView = mMainView.get();
                switch (msg.what) {
                    case 1://隐藏底部标签
                        controllView.hideBottom();
                        break;
                    case 2://隐藏进度
                        controllView.hideMid();
                        break;
                    case 3://隐藏音量
                        controllView.hideVolume();
                        break;
                    case 4://隐藏亮度
                        controllView.hideBrightness();
                        break;
                }
            }
        }
    }

    @Override
    public void onStart() {
        if (mZNPlayer == null) {
            return;
        }
        // Playing shows the pause icon. onPause and onStop show the start icon.
        mAlPlayToolsAction.setImageDrawable(getContext().getResources().getDrawable(R.drawable.znmedia_player_pause));
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.start();
        }
    }

    @Override
    public void onPause() {
        if (mZNPlayer == null) {
            return;
        }
        mAlPlayToolsAction.setImageDrawable(getContext().getResources().getDrawable(R.drawable.znmedia_player_start));
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.pause();
        }

    }

    @Override
    public void onStop() {
        if (mZNPlayer == null) {
            return;
        }
        mAlPlayToolsAction.setImageDrawable(getContext().getResources().getDrawable(R.drawable.znmedia_player_start));
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.stop();
        }
    }

    @Override
    public void setDuration(int total) {
        if (mZNPlayer == null) {
            return;
        }
        String totalTime = TimeUtils.getInstance().stringForTime(total);
        mTvPlayToolsTotalTime.setText(totalTime);
        // The same formatted total goes to the toolbar and the seek preview panel.
        mTvMidTotalTime.setText(totalTime);
    }

    @Override
    public void setCurPosition(int curPosition, boolean isFromUser) {
        if (mZNPlayer == null) {
            return;
        }
        // Player-driven updates are skipped during a drag, so they don't overwrite the drag
        // position. Drag updates pass isFromUser = true.
        if (!isFromUser && mIsMoveing) {
            return;
        }
        // The position is kept within 0..duration. With a duration of 0, the bar stays at 0 and no
        // division is done.
        curPosition = Utils.fixNum(curPosition, mZNPlayer.getDuration());
        String curTime = TimeUtils.getInstance().stringForTime(curPosition);
        int curPercent = 0;
        if (mZNPlayer.getDuration() > 0) {
            // Example: position 30000 of 600000 gives 30000*1000/600000 = 50 on the 0–1000 scale.
            curPercent = (int) (curPosition * 1000f / mZNPlayer.getDuration());
        }
        mTvPlayToolsCurrentTime.setText(curTime);
        mSbPlayToolsSeekbar.setProgress(curPercent);
        // The preview panel is only refreshed while a horizontal seek is showing it.
        if (mIsMidShowing) {
            mTvMidCurTime.setText(curTime);
            mPbMid.setProgress(curPercent);
        }
    }

    @Override
    public void onClick(View v) {
        if (mZNPlayer == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.fl_play_tools_action) {
            mZNPlayer.doResumePause();
            showBottom();
            // Every toolbar tap pairs showBottom with a hide 3 s later, which keeps the show
            // counter balanced.
            mHandler.sendEmptyMessageDelayed(1, 3000L);
        } else if (id == R.id.fl_play_tools_screen_control) {
            if (getContext() instanceof Activity) {
                DeviceUtils.changeScreenDir((Activity) getContext());
            }
            showBottom();
            mHandler.sendEmptyMessageDelayed(1, 3000L);
            if (mOnMediaControllOperationListener != null) {
                mOnMediaControllOperationListener.changeScreen();
            }
        } else if (id == R.id.tv_speed) {
            // Before the speed panel opens, all overlay panels are closed and their pending hides
            // are cancelled.
            onHideAllForce();
            mPlaySpeed.show();
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are mapped back to a position. Calls from setCurPosition's own
        // setProgress are ignored, which avoids a loop.
        if (!fromUser) {
            return;
        }
        // Converts the 0–1000 progress to a position. Example: 250 over a 600000 duration gives
        // 150000. It updates the labels only, and the actual seek waits for onStopTrackingTouch.
        int curPosition = (int) (seekBar.getProgress() / 1000f * mZNPlayer.getDuration());
        setCurPosition(curPosition, true);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Blocks player position updates while the bar is being dragged.
        mIsMoveing = true;
        showBottom();
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.startSeek();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The flag is cleared before the null check, so a drag never leaves it stuck even without
        // a player.
        mIsMoveing = false;
        if (mZNPlayer == null) {
            return;
        }
        mZNPlayer.seekTo((int) (seekBar.getProgress() / 1000f * mZNPlayer.getDuration()));
        mHandler.sendEmptyMessageDelayed(1, 3000L);
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.endSeek();
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public void onSpeed(float speed) {
        if (mZNPlayer != null) {
            // The label shows the float followed by X, for example 1.5X.
            mTvSpeed.setText(speed + "X");
            mZNPlayer.setSpeed(speed);
        }
    }

    @Override
    public void setSpeed(float speed) {

    }

}
