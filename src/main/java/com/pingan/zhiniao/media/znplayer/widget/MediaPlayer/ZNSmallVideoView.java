/*
 * Turns ZNMediaView into a short-video player that checks the network before it plays. toStart and
 * toResume play any URL not starting with http: or https: at once. On a network URL with no
 * connection, toStart shows a reload layer; on Wi-Fi it plays; on a mobile connection it shows a
 * continue-play prompt only if a day has passed since the saved prompt time. The controller is a
 * SmallVideoControllView, and most public methods cast mMediaControll to it and forward the call.
 * Player callbacks update the loading view and reload layer, then notify the optional state, timer
 * and net-state listeners.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaPlayer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pingan.zhiniao.media.znplayer.listener.OnShortVideoTimerListener;
import com.pingan.zhiniao.media.znplayer.listener.OnVideoStateListener;
import com.pingan.zhiniao.media.znplayer.shortvideo.VideoParam;
import com.pingan.zhiniao.media.znplayer.shortvideo.ZnUtils;
import com.pingan.zhiniao.media.znplayer.utils.Utils;
import com.pingan.zhiniao.media.znplayer.widget.MediaControll.SmallVideoControllView;
import com.pingan.zhiniao.media.znplayer.widget.ZNShortVideoLoadingView;

/**
 * 小视频播放器
 */
public class ZNSmallVideoView extends ZNMediaView {
    /**
     * Prefixes used by isVideoFromNet; startsWith is case-sensitive, so a URL beginning "HTTP:" is
     * treated as local.
     */
    private static final String HTTP = "http:";
    private static final String HTTPS = "https:";
    /**
     * Error code that _onError treats as a network failure: the video is released and the reload
     * layer is shown.
     */
    private static final int NET_ERROR_CODE = -10000;
    private OnShortVideoTimerListener mVideoTimerListener;
    private OnNetStateListener mNetStateListener;
    private OnVideoStateListener mVideoStateListener;
    private OnActionListener mActionListener;
    private ZNShortVideoLoadingView mLoadingView;
    private boolean isReplay;
    private VideoParam mParam;
    /**
     * Set by setData and cleared by the first _onPrepared, so the VideoParam seek time is applied
     * once per setData.
     */
    private boolean isInit = false;
    /**
     * Only controls showing the loading view when buffering starts; hiding it on buffer end or on
     * error happens regardless.
     */
    private boolean loadingViewVisible = true;
    /**
     * When true, _onCompletion restarts playback through toStart, including all of its network
     * checks.
     */
    private boolean needReplay;

    public ZNSmallVideoView(Context context) {
        this(context, null);
    }

    public ZNSmallVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZNSmallVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The colour string from the base class goes through Color.parseColor, which throws
        // IllegalArgumentException on a string it cannot parse.
        setBackgroundColor(Color.parseColor(getBackgroundColor()));
    }

    @Override
    protected void initMediaControll() {
        // The casts to SmallVideoControllView elsewhere in this class depend on this override
        // creating the controller.
        mMediaControll = new SmallVideoControllView(getContext());
        ((SmallVideoControllView) mMediaControll).setSmallVideoView(this);
        if (mMediaControll instanceof View) {
            addMaxView((View) mMediaControll);
        }
    }

    @Override
    protected void initLoading() {
        addLoadingView();
    }

    @Override
    protected void initMediaPlayer() {
        super.initMediaPlayer();
        setRender(2);
    }

    /**
     * 设置控制栏底部距离（视频尺寸变化后需要重新修改视频底部窗口高度）
     *
     * @param bottomMargin
     */
    public void setBottomMargin(int bottomMargin) {
        if (mMediaControll != null) {
            ((SmallVideoControllView) mMediaControll).setBottomMargin(bottomMargin);
        }
    }

    public void setUiEnable(boolean enable) {
        if (mMediaControll != null) {
            ((SmallVideoControllView) mMediaControll).setUiEnable(enable);
        }
    }

    /**
     * Order of checks: playLocalVideo first, then no connection (reload layer, return), then Wi-Fi
     * (start), then mobile with the daily prompt. Example: mobile connection and a saved prompt
     * time two days ago, so the continue-play layer appears and nothing plays until
     * onContinuePlayClick.
     */
    public void toStart() {
        // 优先判断是否本地播放
        if (playLocalVideo(false)) {
            return;
        }
        // 无网异常
        if (!ZnUtils.isNetworkConnected(getContext())) {
            ((SmallVideoControllView) mMediaControll).setReloadVisible(true);
            if (mNetStateListener != null) {
                mNetStateListener.onNetState(OnNetStateListener.STATE_SHOW_RELOAD);
            }
            return;
        }
        // 是否wifi
        if (ZnUtils.isWifiConnected(getContext())) {
            start();
            return;
        }
        // Reads the time saved by onContinuePlayClick under the same key; toResume and
        // onNetStateChanged read it too.
        long lastShowWifiTipTime = ZnUtils.getShowWifiDialogTime(getContext(), "show_small_video_wifi_tip_dialog_time");
        // 间隔一天显示继续播放提示
        if (ZnUtils.isMobileConnected(getContext()) && ZnUtils.isPassDays(lastShowWifiTipTime, 1) && mMediaControll != null) {
            ((SmallVideoControllView) mMediaControll).setContinuePlayVisible(true);
            if (mNetStateListener != null) {
                mNetStateListener.onNetState(OnNetStateListener.STATE_SHOW_CONTINUE_PLAY);
            }
        } else {
            // 正常播放
            start();
        }
    }

    /**
     * 视频是否是网络视频
     *
     * @param url
     * @return
     */
    private boolean isVideoFromNet(String url) {
        // Throws NullPointerException on a null url; playLocalVideo checks for empty before
        // calling it.
        return url.startsWith(HTTP) || url.startsWith(HTTPS);
    }

    @Override
    public void start() {
        super.start();
        if (mMediaControll != null) {
        }
    }

    /**
     * 本地播放
     *
     * @param isResume
     * @return
     */
    private boolean playLocalVideo(boolean isResume) {
        // A true result tells the caller the request is handled, so a null param or an empty URL
        // makes toStart and toResume return without playing.
        if (mParam == null) {
            return true;
        }
        String videoUrl = mParam.getUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            return true;
        }
        // 不是网络视频，自动播放，直接播放
        if (!isVideoFromNet(videoUrl)) {
            if (isResume) {
                resume();
            } else {
                start();
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the same gating as toStart but has no no-connection branch: with neither Wi-Fi nor
     * mobile, the else branch calls resume().
     */
    public void toResume() {
        // 优先判断是否本地播放
        if (playLocalVideo(true)) {
            return;
        }
        if (ZnUtils.isWifiConnected(getContext())) {
            resume();
            return;
        }
        long lastShowWifiTipTime = ZnUtils.getShowWifiDialogTime(getContext(), "show_small_video_wifi_tip_dialog_time");
        // 间隔一天显示继续播放提示
        if (ZnUtils.isMobileConnected(getContext()) && ZnUtils.isPassDays(lastShowWifiTipTime, 1) && mMediaControll != null) {
            ((SmallVideoControllView) mMediaControll).setContinuePlayVisible(true);
            if (mNetStateListener != null) {
                mNetStateListener.onNetState(OnNetStateListener.STATE_SHOW_CONTINUE_PLAY);
            }
        } else {
            resume();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (mMediaControll != null) {
        }
    }

    /**
     * 网络状态改变
     *
     * @param state
     */
    public void onNetStateChanged(int state) {
        // With state 0 during playback, the daily prompt is checked and playback pauses if the
        // prompt is shown. With state 1 while the prompt is showing, the prompt is hidden and
        // playback continues.
        if (0 == state && isPlaying()) {
            long lastShowWifiTipTime = ZnUtils.getShowWifiDialogTime(getContext(), "show_small_video_wifi_tip_dialog_time");
            // 间隔一天显示继续播放提示
            if (ZnUtils.isPassDays(lastShowWifiTipTime, 1) && mMediaControll != null) {
                ((SmallVideoControllView) mMediaControll).setContinuePlayVisible(true);
                if (mNetStateListener != null) {
                    mNetStateListener.onNetState(OnNetStateListener.STATE_SHOW_CONTINUE_PLAY);
                }
                pause();
            }
        } else if (1 == state && ((SmallVideoControllView) mMediaControll).isShowContinuePlay()) {
            // 关掉继续播放提示，继续播放
            ((SmallVideoControllView) mMediaControll).setContinuePlayVisible(false);
            doStartOrResume();
        }
    }

    /**
     * 点击了继续播放（需要情况判断网络状态，并显示继续播放，自己发送相应事件，调用控制类播放）
     */
    public void onContinuePlayClick() {
        // With no connection, the continue prompt stays, the reload layer is shown, and no time is
        // saved.
        if (!ZnUtils.isNetworkConnected(getContext())) {
            ((SmallVideoControllView) mMediaControll).setReloadVisible(true);
            if (mNetStateListener != null) {
                mNetStateListener.onNetState(OnNetStateListener.STATE_SHOW_RELOAD);
            }
            return;
        }
        ((SmallVideoControllView) mMediaControll).setContinuePlayVisible(false);
        // 缓存不用再提示
        ZnUtils.saveShowWifiDialogTime(getContext(), "show_small_video_wifi_tip_dialog_time");
        doStartOrResume();
    }

    /**
     * 显示播放进度条
     */
    public void showPb() {
        if (mMediaControll != null) {
            ((SmallVideoControllView) mMediaControll).showPb();
        }
    }

    /**
     * 显示拖拽进度条
     */
    public void showSb() {
        if (mMediaControll != null) {
            ((SmallVideoControllView) mMediaControll).showSb();
        }
    }

    /**
     * 隐藏视频进度条
     */
    public void hideProgressBar() {
        // Hides both the playback progress bar and the drag bar.
        if (mMediaControll != null) {
            ((SmallVideoControllView) mMediaControll).setBtmPbVisible(false);
            ((SmallVideoControllView) mMediaControll).setBtmSbVisible(false);
        }
    }

    private void addLoadingView() {
        mLoadingView = new ZNShortVideoLoadingView(getContext());
        // Starts hidden; _onInfo shows and hides it on buffering events.
        mLoadingView.setVisibility(GONE);
        addMaxView(mLoadingView);
    }

    /**
     * 设置LoadingView显示与否，如活动详情页，设置为不显示
     *
     * @param loadingViewVisible
     */
    public void setLoadingViewVisibility(boolean loadingViewVisible) {
        // Affects only later buffer-start events; a loading view that is already visible is not
        // hidden here.
        this.loadingViewVisible = loadingViewVisible;
    }

    public boolean isReloadLayoutVisible() {
        if (mMediaControll != null) {
            return ((SmallVideoControllView) mMediaControll).isReloadLayoutVisible();
        }
        return false;
    }

    public void setVideoStateListener(OnVideoStateListener listener) {
        mVideoStateListener = listener;
    }

    public void setVideoTimerListener(OnShortVideoTimerListener listener) {
        mVideoTimerListener = listener;
    }

    public void setNetStateListener(OnNetStateListener l) {
        mNetStateListener = l;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    @Override
    public void setMediaPath(int type, String path) {
        super.setMediaPath(type, path);
    }

    public void setReplay(boolean replay) {
        needReplay = replay;
    }

    /**
     * A null param is ignored and the previous one is kept. isInit is set before setMediaPath, so
     * the next prepare seeks to getSeekTime, and the timer listener is told after the path is set.
     */
    public void setData(VideoParam param) {
        if (param == null) {
            return;
        }
        mParam = param;
        isInit = true;
        setCanFF(mParam.getCanFF());
        setMediaPath(Utils.parseMediaType(mParam.getUrl()), mParam.getUrl());
        if (mVideoTimerListener != null) {
            mVideoTimerListener.onSetData(param);
        }
        String coverPath = param.getCoverUrl();
        if (coverPath != null && coverPath.trim().length() == 0) {
        }
    }

    public FrameLayout getCoverImgCon() {
        if (mMediaControll == null) {
            return null;
        }
        return ((SmallVideoControllView) mMediaControll).getCoverImgCon();
    }

    /**
     * 设置扩展布局
     *
     * @param resId
     */
    public void setExtendLayoutResId(int resId) {
        if (mMediaControll != null) {
            ((SmallVideoControllView) mMediaControll).setExtendLayoutResId(resId);
        }
    }

    public VideoParam getData() {
        return mParam;
    }

    @Override
    public void stop() {
        // Replaces the base stop without calling super and passes true to the player.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop(true);
        }
    }

    @Override
    public void destroy() {
        // After this, mMediaPlayer and mMediaControll are null, so the methods that null-check
        // them do nothing.
        if (mMediaPlayer != null) {
            mMediaPlayer.destroy(true);
        }
        mMediaPlayer = null;
        mMediaControll = null;
    }

    @Override
    protected void _onPrepared() {
        // Clearing isInit here means later prepares without a new setData do not seek again.
        if (isInit && mParam != null) {
            isInit = false;
            seekTo(mParam.getSeekTime());
        }
        if (mVideoStateListener != null) {
            mVideoStateListener.onPrepared();
        }
    }

    @Override
    protected void _onStart() {
        super._onStart();
        ((SmallVideoControllView) mMediaControll).setReloadVisible(false);
        if (mVideoStateListener != null) {
            mVideoStateListener.onStart();
        }
        if (mVideoTimerListener != null) {
            mVideoTimerListener.onStart();
        }
    }

    @Override
    protected void _onResume() {
        super._onResume();
        ((SmallVideoControllView) mMediaControll).setReloadVisible(false);
        if (mVideoStateListener != null) {
            mVideoStateListener.onResume();
        }
        if (mVideoTimerListener != null) {
            mVideoTimerListener.onResume();
        }
    }

    @Override
    protected void _onPause() {
        super._onPause();
        if (mMediaControll != null) {
            mMediaControll.onPause();
        }
        if (mVideoStateListener != null) {
            mVideoStateListener.onPause();
        }
        if (mVideoTimerListener != null) {
            mVideoTimerListener.onPause();
        }
    }

    @Override
    protected void _onStop() {
        super._onStop();
        if (mVideoStateListener != null) {
            mVideoStateListener.onStop();
        }
    }

    @Override
    protected void _onUpdate(int currentPosition) {
        super._onUpdate(currentPosition);
        if (mVideoTimerListener != null) {
            // The timer listener gets getCurrentPosition(), not the callback argument.
            mVideoTimerListener.onUpdata(getCurrentPosition());
        }
    }

    @Override
    protected void _onCompletion() {
        // Replay goes through toStart, so on mobile the continue prompt may appear instead of
        // playback; the state listener gets onCompletion either way.
        if (needReplay) {
            toStart();
            isReplay = true;
        }

        if (mVideoStateListener != null) {
            mVideoStateListener.onCompletion();
        }
    }

    @Override
    protected void _onInfo(int what) {
        // Only codes 701 and 702 are handled; other codes are ignored.
        switch (what) {
            // 开始缓冲
            case 701:
                if (loadingViewVisible) {
                    mLoadingView.setVisibility(VISIBLE);
                }
                break;
            // 缓冲结束
            case 702:
                mLoadingView.setVisibility(GONE);
                break;
        }
    }

    @Override
    protected void _onError(String error, int code) {
        super._onError(error, code);
        // The loading view is hidden on every error, not only on network errors.
        mLoadingView.setVisibility(GONE);
        if (code == NET_ERROR_CODE) {
            // releaseVideo stops the player and empties mRenderLayout only when hasPlayer finds a
            // child view.
            releaseVideo();
            // 显示无网络重新加载
            if (mMediaControll != null) {
                ((SmallVideoControllView) mMediaControll).setReloadVisible(true);
                if (mNetStateListener != null) {
                    mNetStateListener.onNetState(OnNetStateListener.STATE_SHOW_RELOAD);
                }
            }

        }
    }

    @Override
    public void setMediaPath(String path) {
        // Passes type 0 and null to the base three-argument overload.
        this.setMediaPath(0, path, null);
    }

    /**
     * Does not reload by itself; it only reports the click, and does nothing if no action listener
     * is set.
     */
    public void reloadVideo() {
        if (mActionListener != null) {
            mActionListener.onAction(OnActionListener.ACTION_RELOAD_CLICK);
        }
    }

    @Override
    public void releaseVideo() {
        if (hasPlayer()) {
            stop();
            mRenderLayout.removeAllViews();
        }
    }

    /**
     * Resets the base player, then reapplies mParam through setData, which sets isInit again so
     * the seek repeats. It then restores the aspect ratio and starts through toStart's network
     * gating.
     */
    private void resetPlayer() {
        resetMediaPlayer();
        setData(mParam);
        setAspectRatio(mAspectRatio);
        toStart();
    }

    private boolean hasPlayer() {
        // A player counts as present when the render layout has at least one child view.
        return mRenderLayout != null && mRenderLayout.getChildCount() > 0;
    }

    /**
     * Codes passed to onNetState: 1 after the continue-play prompt is shown, 2 after the reload
     * layer is shown.
     */
    public interface OnNetStateListener {
        int STATE_SHOW_CONTINUE_PLAY = 1;
        int STATE_SHOW_RELOAD = 2;

        void onNetState(int state);
    }

    /**
     * The only action defined is the reload click reported by reloadVideo.
     */
    public interface OnActionListener {
        int ACTION_RELOAD_CLICK = 1;

        void onAction(int action);
    }
}
