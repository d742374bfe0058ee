/*
 * Drives the small-video panel from player events. onStart, onPause and onStop switch the cover
 * and the centre play icon, then pass the event on to the operation listener. setCurPosition turns
 * each reported position into progress for both bottom bars. Taps on the panel go to the player's
 * doResumePause, while the reload and continue-play buttons go to the ZNSmallVideoView given
 * through setSmallVideoView, so those two buttons do nothing until it is set. A drag on the seek
 * bar sets a flag that keeps position reports from moving the bars until the finger lifts.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaControll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.pingan.zhiniao.media.znplayer.R;
import com.pingan.zhiniao.media.znplayer.utils.Utils;
import com.pingan.zhiniao.media.znplayer.widget.MediaPlayer.ZNSmallVideoView;

/**
 * 小视频控制面板：封面、点击暂停/播放、底部进度条（或可拖动的进度条）、无网重新加载和
 * 移动网络继续播放提示，以及页面自己的扩展布局。
 */
public class SmallVideoControllView extends AbstractMediaControllView implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    private FrameLayout mFlCover;
    private FrameLayout mFlExtend;
    private ImageView mIvPlay;
    private ProgressBar mBtmPb;
    private SeekBar mBtmSb;
    private View mLlReload;
    private View mLlContinuePlay;
    private ZNSmallVideoView mSmallVideoView;
    /**
     * Set true in initView; when false, a tap on the panel does nothing, but the reload and
     * continue-play buttons keep working.
     */
    private boolean mUiEnable;
    /**
     * True between the seek bar's touch start and stop; non-forced position reports are dropped
     * while it is set, so the thumb stays under the finger.
     */
    private boolean mIsMoveing;

    public SmallVideoControllView(Context context) {
        super(context);
    }

    public SmallVideoControllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        // Attaching to this view makes the layout its child, and every widget below is looked up
        // in that same root.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.znmedia_view_small_video_controll, this, true);
        mFlCover = (FrameLayout) root.findViewById(R.id.fl_cover);
        mFlExtend = (FrameLayout) root.findViewById(R.id.fl_extend);
        mIvPlay = (ImageView) root.findViewById(R.id.iv_center_play);
        mBtmPb = (ProgressBar) root.findViewById(R.id.bottom_progress);
        mBtmSb = (SeekBar) root.findViewById(R.id.bottom_seekbar);
        mLlReload = root.findViewById(R.id.ll_reload);
        mLlContinuePlay = root.findViewById(R.id.ll_continue_play);
        // Both bars share the MAXPROGRESS scale, so setCurPosition can give them the same value
        // and switching between them shows the same position.
        mBtmPb.setMax(MAXPROGRESS);
        mBtmSb.setMax(MAXPROGRESS);
        mBtmSb.setOnSeekBarChangeListener(this);
        mUiEnable = true;
        // The whole panel is the tap target for pause and play; taps on the two text buttons reach
        // onClick with their own ids and are told apart there.
        setOnClickListener(this);
        root.findViewById(R.id.tv_reload).setOnClickListener(this);
        root.findViewById(R.id.tv_continue_play).setOnClickListener(this);
    }

    public void setSmallVideoView(ZNSmallVideoView smallVideoView) {
        mSmallVideoView = smallVideoView;
    }

    /**
     * Lifts the bottom bars above whatever the page lays over the video's foot.
     */
    public void setBottomMargin(int bottomMargin) {
        ((MarginLayoutParams) mBtmPb.getLayoutParams()).bottomMargin = bottomMargin;
        ((MarginLayoutParams) mBtmSb.getLayoutParams()).bottomMargin = bottomMargin;
        // The params are changed in place rather than set again, so a new layout pass has to be
        // asked for explicitly.
        requestLayout();
    }

    /**
     * While disabled a tap neither pauses nor starts.
     */
    public void setUiEnable(boolean enable) {
        mUiEnable = enable;
    }

    public void setReloadVisible(boolean visible) {
        mLlReload.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isReloadLayoutVisible() {
        return mLlReload.getVisibility() == VISIBLE;
    }

    public void setContinuePlayVisible(boolean visible) {
        mLlContinuePlay.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isShowContinuePlay() {
        return mLlContinuePlay.getVisibility() == VISIBLE;
    }

    /**
     * Shows the thin progress bar instead of the draggable one.
     */
    public void showPb() {
        setBtmSbVisible(false);
        setBtmPbVisible(true);
    }

    /**
     * Shows the draggable progress bar instead of the thin one.
     */
    public void showSb() {
        setBtmPbVisible(false);
        setBtmSbVisible(true);
    }

    public void setBtmPbVisible(boolean visible) {
        mBtmPb.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBtmSbVisible(boolean visible) {
        mBtmSb.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The page puts its cover image here; it hides once playback starts.
     */
    public FrameLayout getCoverImgCon() {
        return mFlCover;
    }

    /**
     * Inflates the page's own layout over the video, in place of an earlier one.
     */
    public void setExtendLayoutResId(int resId) {
        // Clearing first keeps repeated calls from stacking layouts on top of one another.
        mFlExtend.removeAllViews();
        LayoutInflater.from(getContext()).inflate(resId, mFlExtend, true);
    }

    @Override
    public void onClick(View v) {
        // Branches by id: the two buttons have their own ids, and any other id, such as the
        // panel's own, counts as a tap on the video.
        int id = v.getId();
        if (id == R.id.tv_reload) {
            // The reload prompt is hidden before the reload starts, so it comes back only if the
            // video view shows it again.
            setReloadVisible(false);
            if (mSmallVideoView != null) {
                mSmallVideoView.reloadVideo();
            }
        } else if (id == R.id.tv_continue_play) {
            if (mSmallVideoView != null) {
                mSmallVideoView.onContinuePlayClick();
            }
        } else if (mUiEnable && mZNPlayer != null) {
            mZNPlayer.doResumePause();
        }
    }

    @Override
    public void onStart() {
        // The cover and the centre icon both go once playback runs; pause and stop bring back only
        // the icon, and nothing in this class shows the cover again.
        mFlCover.setVisibility(GONE);
        mIvPlay.setVisibility(GONE);
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.start();
        }
    }

    @Override
    public void onPause() {
        mIvPlay.setVisibility(VISIBLE);
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.pause();
        }
    }

    @Override
    public void onStop() {
        mIvPlay.setVisibility(VISIBLE);
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.stop();
        }
    }

    @Override
    public void onHideAllForce() {
        // Only the centre icon is hidden; the bottom bars keep their visibility.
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
        // A forced report, as sent after a seek or at completion, updates the bars even while the
        // user drags.
        if (mZNPlayer == null || (!force && mIsMoveing)) {
            return;
        }
        int duration = mZNPlayer.getDuration();
        int progress = 0;
        // Duration is 0 before the media is prepared, so the bars stay at 0 instead of dividing by
        // zero. Multiplying by 1f makes the maths float, so position times MAXPROGRESS cannot
        // overflow int; for example, 30000 ms of a 60000 ms video gives MAXPROGRESS / 2.
        if (duration > 0) {
            progress = (int) (Utils.fixNum(position, duration) * 1f * MAXPROGRESS / duration);
        }
        mBtmPb.setProgress(progress);
        mBtmSb.setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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
        // Cleared before the null check, so position reports move the bars again even without a
        // player.
        mIsMoveing = false;
        if (mZNPlayer == null) {
            return;
        }
        // Without fast-forward rights no seek is made, backward included. The bar stays where it
        // was dropped until the next position report moves it back, and endSeek is still sent.
        if (mIsCanFF) {
            // The progress is turned back into ms on the current duration: MAXPROGRESS / 4 on a
            // 120000 ms video seeks to 30000 ms.
            mZNPlayer.seekTo((int) (seekBar.getProgress() * 1f / MAXPROGRESS * mZNPlayer.getDuration()));
        }
        if (mOnMediaControllOperationListener != null) {
            mOnMediaControllOperationListener.endSeek();
        }
    }
}
