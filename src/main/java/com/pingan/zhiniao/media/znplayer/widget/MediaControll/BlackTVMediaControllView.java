/*
 * Implements the TV-box control panel: it inflates a layout with a back button, a play/pause
 * action, time labels and a 0–1000 seekbar, and drives the player `mZNPlayer` from remote keys,
 * touches and clicks. The back button and bottom bar are shown through a counter, `mBtnShowNum`:
 * each `showBottom` raises it, each `hideBottom` lowers it, and the panels hide only when it
 * reaches zero. Delayed hides are message 1 on `MyHandler`, sent 3000 ms ahead. Player position
 * updates are ignored while the user drags or holds a seek key unless forced, so they don't
 * overwrite the pending target.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaControll;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.zhiniao.media.znplayer.R;
import com.pingan.zhiniao.media.znplayer.utils.ImageUtils;
import com.pingan.zhiniao.media.znplayer.utils.TimeUtils;
import com.pingan.zhiniao.media.znplayer.utils.Utils;
import com.pingan.zhiniao.media.znplayer.widget.AlphaImageView;
import com.pingan.zhiniao.media.znplayer.widget.seekbar.KeyTVSeekbar;

import java.lang.ref.WeakReference;

/**
 * 描   述：黑色盒子控制面板的实现
 */
public class BlackTVMediaControllView extends AbstractMediaControllView implements   View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Offset added or subtracted per left/right key press, in the same units as the player's
     * duration.
     */
    private static final int SEEK_TIME = 5000;
    private View mRootView;
    private FrameLayout mFlMain;
    private LinearLayout mLlBottom;
    private FrameLayout mFlPlayToolsAction;
    private AlphaImageView mAlPlayToolsAction;
    private TextView mTvPlayToolsCurrentTime;
    private KeyTVSeekbar mSbPlayToolsSeekbar;
    private TextView mTvPlayToolsTotalTime;
    private Button mBtBack;
    private ImageView mImGreenStart;
    private View mLine;

    private LinearLayout mLlAudio;
    private ImageView mImAudioBg;

    //是否按住键没松
    private boolean mIsKeyDowning = false;
    //使用手移动seek进度
    private boolean mIsMoveing = false;
    private boolean mShowToast = false;
    /**
     * True from `showBottom` until the counter empties; `onTouchEvent` only schedules a delayed
     * hide while it is set.
     */
    private boolean mIsBtnShowing = false;
    /**
     * Count of outstanding shows; every `showBottom` must be matched by a direct or delayed
     * `hideBottom` for the panels to disappear.
     */
    private int mBtnShowNum = 0;


    /**
     * handler
     */
    private MyHandler mHandler;

    public BlackTVMediaControllView(Context context) {
        super(context);
    }

    public BlackTVMediaControllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlackTVMediaControllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setMedioType(int medioType) {
        super.setMedioType(medioType);

        // 1 为音频
        if (medioType == 1) {
            mLlAudio.setVisibility(VISIBLE);
        } else {
            // Non-audio media hides the audio panel and clears any background, so the main frame
            // keeps no blurred image from `setCoursePhoto`.
            mLlAudio.setVisibility(GONE);
            mFlMain.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void init() {
        // The handler is created before the base init because `initView` ends with
        // `onHideAllForce`, which uses `mHandler`.
        mHandler = new MyHandler(this);
        super.init();
    }


    /**
     * 初始化
     */
    @Override
    protected void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so it is attached below with explicit MATCH_PARENT params.
        mRootView = mInflater.inflate(R.layout.znmedia_view_black_tv_media_controll, null);
        mFlMain = (FrameLayout) mRootView.findViewById(R.id.fl_main);
        mLlBottom = (LinearLayout) mRootView.findViewById(R.id.ll_bottom);
        mFlPlayToolsAction = (FrameLayout) mRootView.findViewById(R.id.fl_play_tools_action);
        mAlPlayToolsAction = (AlphaImageView) mRootView.findViewById(R.id.al_play_tools_action);
        mTvPlayToolsCurrentTime = (TextView) mRootView.findViewById(R.id.tv_play_tools_current_time);
        mSbPlayToolsSeekbar = (KeyTVSeekbar) mRootView.findViewById(R.id.sb_play_tools_seekbar);
        mTvPlayToolsTotalTime = (TextView) mRootView.findViewById(R.id.tv_play_tools_total_time);
        mBtBack = (Button) mRootView.findViewById(R.id.bt_back);
        mImGreenStart = (ImageView) mRootView.findViewById(R.id.im_green_start);
        mImAudioBg = (ImageView) mRootView.findViewById(R.id.im_audio_bg);
        mLlAudio = (LinearLayout) mRootView.findViewById(R.id.ll_audio);


        mFlPlayToolsAction.setOnClickListener(this);
        mBtBack.setOnClickListener(this);

        // Remote focus cycles back → action → seekbar → back when moving down, and in reverse when
        // moving up.
        mBtBack.setNextFocusDownId(R.id.fl_play_tools_action);
        mBtBack.setNextFocusUpId(R.id.sb_play_tools_seekbar);
        mFlPlayToolsAction.setNextFocusDownId(R.id.sb_play_tools_seekbar);
        mFlPlayToolsAction.setNextFocusUpId(R.id.bt_back);
        mSbPlayToolsSeekbar.setNextFocusDownId(R.id.bt_back);
        mSbPlayToolsSeekbar.setNextFocusUpId(R.id.fl_play_tools_action);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mRootView, layoutParams);

        // Progress is a per-mille fraction of the duration; for example, progress 250 with
        // duration 120000 maps to position 30000.
        mSbPlayToolsSeekbar.setMax(1000);
        mSbPlayToolsSeekbar.setOnSeekBarChangeListener(this);
        mSbPlayToolsSeekbar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When fast-forward is disallowed every touch is consumed; the toast appears only
                // on ACTION_DOWN, so one drag gives one message rather than one per move event.
                if (!mIsCanFF) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        Toast.makeText(getContext(),$(R.string.znmeida_course_can_no_ff),Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }

                return v.onTouchEvent(event);
            }
        });
        mSbPlayToolsSeekbar.setThumb(getResources().getDrawable(android.R.color.transparent));
        //焦点切换对应的动画
        mSbPlayToolsSeekbar.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The progress drawable is swapped by focus state, and the old bounds are copied
                // onto the new drawable so it draws at the same size straight away.
                if (hasFocus) {
                    LayerDrawable layerDrawable = (LayerDrawable) getContext().getResources().getDrawable(R.drawable.znmedia_green_player_seekbar_imgs);
                    Rect bounds = mSbPlayToolsSeekbar.getProgressDrawable().getBounds();
                    mSbPlayToolsSeekbar.setProgressDrawable(layerDrawable);
                    mSbPlayToolsSeekbar.getProgressDrawable().setBounds(bounds);
                    mSbPlayToolsSeekbar.setThumb(getResources().getDrawable(android.R.color.transparent));
                } else {
                    LayerDrawable layerDrawable = (LayerDrawable) getContext().getResources().getDrawable(R.drawable.znmedia_white_player_seekbar_imgs);
                    Rect bounds = mSbPlayToolsSeekbar.getProgressDrawable().getBounds();
                    mSbPlayToolsSeekbar.setProgressDrawable(layerDrawable);
                    mSbPlayToolsSeekbar.getProgressDrawable().setBounds(bounds);
                    mSbPlayToolsSeekbar.setThumb(getResources().getDrawable(android.R.color.transparent));
                }

            }
        });
        mSbPlayToolsSeekbar.setOnKeyProgressListener(new KeyTVSeekbar.OnKeyProgresshChangeListener() {
            @Override
            public void onKeyState(boolean down, boolean leftKey) {
                if (down) {
                    // Holding a key makes unforced `setCurPosition` calls return early, so
                    // playback updates can't reset the target being stepped.
                    mIsKeyDowning = true;
                    showBottom();
                    if(null != mZNPlayer && mZNPlayer.getDuration() != 0){
                        int seek = leftKey ? -SEEK_TIME : SEEK_TIME;
                        // Target is built from the current progress, not the player position, so
                        // repeated presses accumulate: progress 500 with duration 120000 gives
                        // 60000, and the right key makes 65000, which the forced call then writes
                        // back into the bar.
                        int finalCurrUturePosition = (int) (mSbPlayToolsSeekbar.getProgress() / 1000f *  mZNPlayer.getDuration()) + seek;
                        setCurPosition(finalCurrUturePosition, true);
                    }
                } else {
                    // Key release only schedules a hide; the actual seek happens in `onChange`.
                    hideBottomDelayed();
                }
            }

            @Override
            public void onChange(int progress) {
                // Seeks to whatever progress the key presses left, then calls `hideBottom` once to
                // balance the `showBottom` done on key down.
                mIsKeyDowning = false;

                if(null != mZNPlayer){
                        int seek = (int) (mSbPlayToolsSeekbar.getProgress() /1000f *  mZNPlayer.getDuration());
                         mZNPlayer.seekTo(seek);
                         hideBottom();
                }
            }
        });

        onHideAllForce();
    }

    @Override
    public void onHideAllForce() {
        // Drops pending delayed hides, then zeroes the counter; `hideBottom` takes it to -1, which
        // the `<= 0` check clamps back to 0 while hiding everything.
        mHandler.removeCallbacksAndMessages(null);
        mBtnShowNum = 0;
        hideBottom();
    }


    /**
     * 隐藏绿色的播放键
     */
    public void hideGreenStart() {
        if (mImGreenStart != null) {
            mImGreenStart.setVisibility(View.GONE);
        }
    }

    /**
     * 显示顶部或者底部
     */
    public void showBottom() {
        mIsBtnShowing = true;
        mBtnShowNum++;
        mBtBack.setVisibility(VISIBLE);
        mLlBottom.setVisibility(VISIBLE);
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.showControll(true);
        }
        // The large start icon is shown only when the player exists and is paused.
        if(null != mZNPlayer && !mZNPlayer.isPlaying()){
            mImGreenStart.setVisibility(VISIBLE);
        }
    }

    /**
     * 三秒后隐藏底部
     */
    public void hideBottomDelayed() {
        // Message 1 is handled by `MyHandler`, which calls `hideBottom`, so each call here
        // accounts for one earlier show.
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * 隐藏头部或者底部
     */
    public void hideBottom() {
        mBtnShowNum--;

        // Less-than-or-equal also absorbs extra hides, such as several delayed messages firing,
        // resetting a negative count to 0.
        if (mBtnShowNum <= 0) {
            mIsBtnShowing = false;
            mBtnShowNum = 0;
            mImGreenStart.setVisibility(View.GONE);
            mBtBack.setVisibility(GONE);
            mLlBottom.setVisibility(GONE);
            if (mOnMediaControllOperationListener != null) {
                mOnMediaControllOperationListener.showControll(false);
            }
        }

    }

    @Override
    public void setSpeed(float speed) {

    }


    @Override
    public void onStart() {
        if (null == mZNPlayer) {
            return;
        }
        mImGreenStart.setVisibility(GONE);
        mAlPlayToolsAction.setImageDrawable(getContext().getResources().getDrawable(R.drawable.znmedia_while_player_pause));
    }

    @Override
    public void onPause() {
        if (null == mZNPlayer) {
            return;
        }
        mImGreenStart.setVisibility(VISIBLE);
        mAlPlayToolsAction.setImageDrawable(getContext().getResources().getDrawable(R.drawable.znmedia_while_player_start));
    }

    @Override
    public void onStop() {
        if (null == mZNPlayer) {
            return;
        }
        mAlPlayToolsAction.setImageDrawable(getContext().getResources().getDrawable(R.drawable.znmedia_while_player_start));

    }

    @Override
    public void onScreenOrientationChanged(boolean isHorizontalScreen) {

    }


    /**
     * 设置课程图片，音频时作为模糊背景
     */
    public void setCoursePhoto(Bitmap bitmap) {
        // Only for audio: the raw bitmap is shown at once, and a blurred copy built off the UI
        // thread becomes the main frame background when ready.
        if (bitmap != null && mMedioType == 1) {
            mImAudioBg.setImageBitmap(bitmap);
            new BitmapTask().execute(bitmap);
        }
    }
    class BitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            if (params == null || params.length == 0) {
                return null;
            }

            // Blurs the first bitmap with radius 25; an empty argument list yields null, which
            // `onPostExecute` skips.
            return ImageUtils.rsBlur(getContext(), params[0], 25);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                mFlMain.setBackgroundDrawable(new BitmapDrawable(result));
            }
        }
    }

    @Override
    public void setDuration(int duration) {
        if(mZNPlayer == null ){
            return;
        }
        String totalTime = TimeUtils.getInstance().stringForTime(duration);
        mTvPlayToolsTotalTime.setText(totalTime);
    }

    @Override
    public void setCurPosition(int currPosition, boolean force) {
        if (mZNPlayer == null) {
            return;
        }

        // Non-forced calls come from playback updates; they are dropped during a drag or key hold
        // so the user's chosen position stays on screen.
        if (!force && (mIsMoveing || mIsKeyDowning)) {
            return;
        }

        currPosition = Utils.fixNum(currPosition, mZNPlayer.getDuration());
        String currentTime = TimeUtils.getInstance().stringForTime(currPosition);
        int progress = 0;
        // With zero or negative duration the bar stays at 0 instead of dividing by zero; otherwise
        // position 30000 of 120000 gives progress 250.
        if (mZNPlayer.getDuration() > 0) {
            progress = (int) (currPosition * 1000f / mZNPlayer.getDuration());
        }

        mTvPlayToolsCurrentTime.setText(currentTime);
        mSbPlayToolsSeekbar.setProgress(progress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN shows the panels and UP schedules their hide; returning true keeps this view
        // receiving the rest of the gesture, including UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mShowToast = false;
                showBottom();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBtnShowing) {
                    mHandler.sendEmptyMessageDelayed(1, 3000);
                }
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_play_tools_action) {
            if (null == mZNPlayer) {
                return;
            }
            // Toggles playback, then shows the panels and queues the matching delayed hide so the
            // counter stays balanced.
            mZNPlayer.doResumePause();
            showBottom();
            mHandler.sendEmptyMessageDelayed(1, 3000);
        } else if (id == R.id.bt_back) {
            // Finishes the host only when the context is an Activity; otherwise the back button
            // does nothing.
            if(getContext() instanceof Activity){
                ((Activity)getContext()).finish();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


        // `setCurPosition` itself calls `setProgress`, which reports `fromUser` false; returning
        // here stops that from looping back.
        if(!fromUser){
            return;
        }


        // During a drag only the time label and bar are updated, with force, so the blocked
        // playback updates don't interfere; the seek waits for `onStopTrackingTouch`.
        int seek = (int) (seekBar.getProgress() / 1000f *  mZNPlayer.getDuration());

        setCurPosition(seek,true);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Blocks unforced position updates and raises the show count, which the delayed hide
        // queued on tracking stop balances.
        mIsMoveing = true;
        showBottom();
        if(mOnMediaControllOperationListener != null){
            mOnMediaControllOperationListener.startSeek();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared before the null check so normal position updates resume even if no player is
        // set.
        mIsMoveing = false;

        if (null == mZNPlayer) {
            return;
        }

        // Converts per-mille progress back to a position and seeks once, at release, rather than
        // on every drag step.
        int seek = (int) (seekBar.getProgress() /1000f *  mZNPlayer.getDuration());

        mZNPlayer.seekTo(seek);
        mHandler.sendEmptyMessageDelayed(1, 3000);

        if(mOnMediaControllOperationListener != null){
            mOnMediaControllOperationListener.endSeek();
        }

    }


    //=================================================================自定义内部类===============================================

    private static class MyHandler extends Handler {
        /**
         * Holds the view weakly so delayed hide messages still queued don't keep a detached panel
         * in memory.
         */
        private WeakReference<BlackTVMediaControllView> mMainView;

        public MyHandler(BlackTVMediaControllView mainView) {
            mMainView = new WeakReference<BlackTVMediaControllView>(mainView);
        }

        @Override
        public void handleMessage(Message msg) {

            if (mMainView == null || mMainView.get() == null) {
                return;
            }

            BlackTVMediaControllView mainView = mMainView.get();

            switch (msg.what) {
                //隐藏控制面板
                case 1:
                    mainView.hideBottom();
                    break;

                default:
                    break;
            }
        }
    }

}
