/*
 * Turns ZNMediaView into a short-video player with a ShortVideoControllView, a buffering overlay
 * and a VideoParam that describes the clip. setData stores the param, applies its fast-forward
 * flag, derives the media type from its URL and sets the path. It also arms a one-shot seek, so
 * the next _onPrepared jumps to the param's seek time. Player event hooks forward to an
 * OnVideoStateListener and an OnShortVideoTimerListener when they are set, and buffering info
 * codes toggle the loading overlay. The view also remembers its portrait height and switches
 * between that height and full-parent layout params when the orientation changes.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaPlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.zhiniao.media.znplayer.listener.OnShortVideoTimerListener;
import com.pingan.zhiniao.media.znplayer.listener.OnVideoStateListener;
import com.pingan.zhiniao.media.znplayer.shortvideo.VideoParam;
import com.pingan.zhiniao.media.znplayer.utils.Utils;
import com.pingan.zhiniao.media.znplayer.widget.MediaControll.ShortVideoControllView;
import com.pingan.zhiniao.media.znplayer.widget.ZNShortVideoLoadingView;

public class ZNShortVideoView extends ZNMediaView {
    /**
     * The portrait height that resetHeight restores. It comes from setOriHeight or, while still
     * not positive, from the first layout with a non-zero height.
     */
    private int mOriHeight;
    private OnVideoStateListener mVideoStateListener;
    private OnShortVideoTimerListener mVideoTimerListener;
    private ZNShortVideoLoadingView mLoadingView;
    private Handler mHandler;
    private VideoParam mParam;
    /**
     * True between setData and the next _onPrepared, and guards the one-time seek.
     */
    private boolean isInit = false;

    public ZNShortVideoView(Context context) {
        this(context, null);
    }

    public ZNShortVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZNShortVideoView(Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
        // Created after the superclass constructor and starts hidden. _onPrepared, _onInfo and
        // _onError use it without null checks.
        addLoadingView(context);
        mHandler = new Handler();
    }

    @Override
    protected void initMediaControll() {
        mMediaControll = new ShortVideoControllView(getContext());
        if (mMediaControll instanceof View) {
            addMaxView((View) mMediaControll);
        }
    }

    @Override
    protected void initMediaPlayer() {
        super.initMediaPlayer();
        setRender(2);
    }

    @Override
    public void start() {
        // Both start and resume clear the pause cover after the superclass call. The cast relies
        // on initMediaControll having installed a ShortVideoControllView.
        super.start();
        if (mMediaControll != null) {
            ((ShortVideoControllView) mMediaControll).hidePauseCover();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (mMediaControll != null) {
            ((ShortVideoControllView) mMediaControll).hidePauseCover();
        }
    }

    private void addLoadingView(Context context) {
        mLoadingView = new ZNShortVideoLoadingView(context);
        mLoadingView.setVisibility(GONE);
        addMaxView(mLoadingView);
    }

    public void setVideoStateListener(OnVideoStateListener listener) {
        this.mVideoStateListener = listener;
    }

    public void setVideoTimerListener(OnShortVideoTimerListener listener) {
        this.mVideoTimerListener = listener;
    }

    @Override
    public void setMediaPath(int mediaType, String path) {
        super.setMediaPath(mediaType, path);
    }

    public void showPauseCover(Bitmap temp) {
        // A null bitmap or a missing controller is ignored. Otherwise the bitmap goes to the
        // controller through setTempRsc.
        if (temp == null)
            return;
        if (mMediaControll == null)
            return;
        ((ShortVideoControllView) mMediaControll).setTempRsc(temp);
    }

    @Override
    public void onScreenOrientationChanged(boolean isPortrait) {
        super.onScreenOrientationChanged(isPortrait);
        // Layout params are adjusted after the superclass has handled the orientation change.
        resetHeight(isPortrait);
    }

    public void setOriHeight(int height) {
        this.mOriHeight = height;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a non-positive value is replaced. With setOriHeight(600) before layout, 600 is
        // kept; without it, a first layout at height 540 records 540. A layout at height 0 leaves
        // it at 0 until a later pass.
        if (mOriHeight <= 0) {
            mOriHeight = getHeight();
        }
    }

    private void resetHeight(boolean isPortrait) {
        // Portrait restores the remembered height at full width, and landscape fills the parent in
        // both directions. getLayoutParams() is used without a null check, so the view must
        // already have layout params.
        if (isPortrait) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = mOriHeight;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
    }

    public void setData(final VideoParam param) {
        // A null param is ignored and the previous data stays in place.
        if (param == null)
            return;
        mParam = param;
        // Set before setMediaPath, so it is already true whenever the resulting prepare reports
        // back.
        isInit = true;
        setCanFF(mParam.getCanFF());
        // Utils.parseMediaType derives the media type from the URL, and the type is passed with
        // the same URL to the two-argument overload.
        setMediaPath(Utils.parseMediaType(mParam.getUrl()), mParam.getUrl());
        if (null != mVideoTimerListener) {
            mVideoTimerListener.onSetData(param);
        }
    }

    public VideoParam getData() {
        return mParam;
    }

    @Override
    public void stop() {
        // Calls the player's stop(true) directly instead of the superclass stop(), and does
        // nothing when there is no player.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop(true);
        }
    }

    @Override
    protected void _onPrepared() {
        // Seeks once per setData. The flag is cleared first, so later prepares do not seek again.
        if (isInit && null != mParam) {
            isInit = false;
            seekTo(mParam.getSeekTime());
        }
        // There is no super call, so the superclass prepared handling is skipped.
        mLoadingView.setVisibility(GONE);
        if (mVideoStateListener != null) {
            mVideoStateListener.onPrepared();
        }
    }

    @Override
    protected void _onStart() {
        super._onStart();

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
        if (mVideoStateListener != null) {
            mVideoStateListener.onPause();
        }
        if (mVideoTimerListener != null) {
            mVideoTimerListener.onPause();
        }
    }

    @Override
    protected void _onStop() {
        // Only the state listener is told about a stop. The timer listener gets no stop call here.
        super._onStop();
        if (mVideoStateListener != null) {
            mVideoStateListener.onStop();
        }
    }

    @Override
    protected void _onUpdate(int currentPos) {
        super._onUpdate(currentPos);
        if (mVideoTimerListener != null) {
            // Passes getCurrentPosition() to the timer listener rather than the currentPos
            // argument.
            mVideoTimerListener.onUpdata(getCurrentPosition());
        }
    }

    @Override
    protected void _onCompletion() {
        // No super call, so base completion handling is skipped and only the state listener is
        // notified.
        if (mVideoStateListener != null) {
            mVideoStateListener.onCompletion();
        }
    }

    /**
     * Only 701 and 702 toggle the overlay. Other codes are ignored, and super._onInfo is never
     * called.
     */
    @Override
    protected void _onInfo(int info) {
        // 701: buffering start, 702: buffering end
        switch (info) {
            case 701:
                mLoadingView.setVisibility(VISIBLE);
                break;
            case 702:
                mLoadingView.setVisibility(GONE);
                break;
        }
    }

    @Override
    protected void _onError(String error, int errorCode) {
        super._onError(error, errorCode);
        // Hides the overlay after the superclass error handling, so a failed stream does not leave
        // the buffering indicator showing.
        mLoadingView.setVisibility(GONE);
    }

    public void setCenterPlayButtonEnable(boolean enable) {
        // Ignored unless the controller exists and is a ShortVideoControllView.
        if (mMediaControll instanceof ShortVideoControllView) {
            ((ShortVideoControllView)mMediaControll).setCenterPlayButtonEnable(enable);
        }
    }
}
