/*
 * Provides a compact video player view on top of ZNMediaView with a MiniControllView, a loading
 * overlay and an ending overlay, and shows or hides those overlays as player events arrive. The
 * _on… overrides handle the events: buffering info codes toggle the loading view, start and resume
 * hide the ending view, and one network error code releases the rendered video and asks the
 * net-state listener to show a reload state. The overlays are created in initLoading and the
 * controller in initMediaControll, so the setters that use them need those hooks to have run. The
 * mute calls also need destroy() not to have run yet.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaPlayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.zhiniao.media.znplayer.widget.MediaControll.MiniControllView;
import com.pingan.zhiniao.media.znplayer.widget.ZNEndingView;
import com.pingan.zhiniao.media.znplayer.widget.ZNLoadingView;

public class ZNMiniVideoView extends ZNMediaView {
    private OnActionListener mActionListener;
    private OnNetStateListener mNetStateListener;
    private ZNLoadingView mLoadingView;
    private boolean isReplay;
    private ZNEndingView mEndingView;
    /**
     * Compared in _onError. Only this code triggers releasing the video and sending the reload
     * notification.
     */
    private static final int NET_ERROR_CODE = -10000;

    public ZNMiniVideoView(Context context) {
        this(context, null);
    }

    public ZNMiniVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZNMiniVideoView(Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // construction fails if getBackgroundColor() returns one.
        setBackgroundColor(Color.parseColor(getBackgroundColor()));
    }

    @Override
    protected void initMediaControll() {
        // The controller is handed this view through setVideoView before it is added as a child.
        // The instanceof check below always passes for this type.
        mMediaControll = new MiniControllView(getContext());
        ((MiniControllView) mMediaControll).setVideoView(this);
        if (mMediaControll instanceof View) {
            addMaxView((View) mMediaControll);
        }
    }

    @Override
    protected void initLoading() {
        // Both overlays exist only after this hook runs. The info, error, start, resume and
        // completion hooks use them without null checks.
        addLoadingView();
    }

    @Override
    protected void initMediaPlayer() {
        super.initMediaPlayer();
        setRender(2);
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void resume() {
        super.resume();
    }

    /**
     * Empty and without a super call, so the superclass prepared handling does not run for this
     * view.
     */
    @Override
    protected void _onPrepared() {
    }

    public void showPb() {
        if (mMediaControll != null) {
            ((MiniControllView) mMediaControll).showPb();
        }
    }

    private void addLoadingView() {
        mLoadingView = new ZNLoadingView(getContext());
        addMaxView(mLoadingView);
        mEndingView = new ZNEndingView(getContext());
        addMaxView(mEndingView);
        // Tapping the ending overlay restarts playback through start().
        mEndingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        // Starts hidden. Within this class the ending view is only ever set to GONE, never to
        // VISIBLE.
        mEndingView.setVisibility(GONE);
    }

    public void setNetStateListener(OnNetStateListener listener) {
        this.mNetStateListener = listener;
    }

    public void setActionListener(OnActionListener listener) {
        this.mActionListener = listener;
    }

    public void setOnMediaMuteListener(OnMediaMuteListener listener) {
        // Silently ignored when the controller is null (for example after destroy()) or of another
        // type.
        if (mMediaControll instanceof MiniControllView) {
            ((MiniControllView) mMediaControll).setOnMediaMuteListener(listener);
        }
    }

    /**
     * Registers the listener on the controller view, not on this view.
     */
    public void onClickListener(OnClickListener listener) {
        if (mMediaControll instanceof MiniControllView) {
            ((MiniControllView) mMediaControll).setOnClickListener(listener);
        }
    }

    @Override
    public void setMediaPath(int mediaType, String path) {
        super.setMediaPath(mediaType, path);
    }

    @Override
    public void stop() {
        // Calls the player's stop(true) directly instead of the superclass stop(). It does nothing
        // once the player is null.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop(true);
        }
    }

    @Override
    public void destroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.destroy(true);
        }
        // Clearing both references turns stop(), showPb() and the controller step of _onPause into
        // no-ops. After this, getMediaMute and setMediaMute would throw NullPointerException.
        mMediaPlayer = null;
        mMediaControll = null;
    }

    @Override
    protected void _onStart() {
        super._onStart();
        // Any new start or resume clears the ending overlay.
        mEndingView.setVisibility(GONE);
    }

    @Override
    protected void _onResume() {
        super._onResume();
        mEndingView.setVisibility(GONE);
    }

    @Override
    protected void _onPause() {
        super._onPause();
        // The controller hears about the pause only while it exists.
        if (mMediaControll != null) {
            mMediaControll.onPause();
        }
    }

    @Override
    protected void _onStop() {
        super._onStop();
    }

    @Override
    protected void _onUpdate(int currentPos) {
        super._onUpdate(currentPos);
    }

    @Override
    protected void _onCompletion() {
        // Does not call super, so any base completion handling is skipped here.
        mEndingView.setVisibility(GONE);
    }

    /**
     * Only codes 701, 702 and 3 change the loading view. Other codes are ignored, and
     * super._onInfo is never called.
     */
    @Override
    protected void _onInfo(int info) {
        // 701: buffering start, 702: buffering end, 3: video rendering start
        switch (info) {
            case 701:
                mLoadingView.setVisibility(VISIBLE);
                break;
            case 702:
                mLoadingView.setVisibility(GONE);
                break;
            case 3:
                mLoadingView.setVisibility(GONE);
                break;
        }
    }

    @Override
    protected void _onError(String tag, int errorCode) {
        super._onError(tag, errorCode);
        mLoadingView.setVisibility(GONE);
        // Any other error code only hides the loading view after the superclass handling.
        if (errorCode == NET_ERROR_CODE) {
            releaseVideo();
            // The reload state (2) is sent only when both a controller and a net-state listener
            // exist, so nothing is sent after destroy().
            if (mMediaControll != null && mNetStateListener != null) {
                mNetStateListener.onNetState(OnNetStateListener.STATE_SHOW_RELOAD);
            }
        }
    }

    @Override
    public void setMediaPath(String path) {
        // Routes to the three-argument overload with media type 0 and a null third argument.
        setMediaPath(0, path, null);
    }

    public boolean getMediaMute() {
        // Requires a live MiniControllView. After destroy() the cast value is null and the call
        // throws.
        return ((MiniControllView) mMediaControll).getMediaMute();
    }

    public void setMediaMute(boolean mute) {
        ((MiniControllView) mMediaControll).setMediaMute(mute);
    }

    public void setLoadingIco(Drawable ico) {
        mLoadingView.setLogoImage(ico);
    }

    public void setLoadingText(String tip) {
        mLoadingView.setText(tip);
    }

    public void setEndingText(String tip) {
        mEndingView.setText(tip);
    }

    @Override
    public void releaseVideo() {
        // Acts only while the render layout has child views, then stops the player and removes
        // them. A second call finds no children and does nothing.
        if (hasPlayer()) {
            stop();
            mRenderLayout.removeAllViews();
        }
    }

    private boolean hasPlayer() {
        // A non-zero child count in the render layout is taken as the sign that a player surface
        // is present.
        return (mRenderLayout != null && mRenderLayout.getChildCount() > 0);
    }

    /**
     * 播放功能按钮回调
     */
    public interface OnActionListener {
        int ACTION_RELOAD_CLICK = 1;

        void onAction(int action);
    }

    /**
     * 网络监听回调
     */
    public interface OnNetStateListener {
        int STATE_SHOW_CONTINUE_PLAY = 1;

        /**
         * Sent by _onError when the network error code is received.
         */
        int STATE_SHOW_RELOAD = 2;

        void onNetState(int state);
    }

    /**
     * 控制栏静音监听
     */
    public interface OnMediaMuteListener {
        void onMediaMute(boolean mute);
    }
}
