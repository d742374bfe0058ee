package com.pingan.zhiniao.media.znplayer.widget.MediaPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pingan.college.media.player.IZNMediaPlayer;
import com.pingan.college.media.player.widget.ZNVideoView;
import com.pingan.zhiniao.media.znplayer.listener.OnCompletionListener;
import com.pingan.zhiniao.media.znplayer.listener.OnErrorListener;
import com.pingan.zhiniao.media.znplayer.listener.OnEvenListener;
import com.pingan.zhiniao.media.znplayer.listener.OnMediaControllOperationListener;
import com.pingan.zhiniao.media.znplayer.listener.OnMediaPlayerOperationListener;
import com.pingan.zhiniao.media.znplayer.listener.OnPreparedListener;
import com.pingan.zhiniao.media.znplayer.listener.OnUpdateListener;
import com.pingan.zhiniao.media.znplayer.widget.MediaControll.IMediaControll;
import com.pingan.zhiniao.media.znplayer.widget.MediaControll.MediaControllView;

import java.util.Map;

/**
 * 播放器视图：持有一个 ZNMediaPlayer、一个渲染层和一个控制面板。播放器的事件先交给子类覆盖的
 * _onXxx 方法，再交给调用者设置的监听器。子类在 initMediaControll/initLoading/initMediaPlayer
 * 里换上自己的控制面板和覆盖层。
 */
public class ZNMediaView extends FrameLayout {
    protected IMediaControll mMediaControll;
    protected ZNMediaPlayer mMediaPlayer;
    /**
     * Holds the render view of the current core, under the controller and the overlays.
     */
    protected ViewGroup mRenderLayout;
    /**
     * Set only when a render view added by addMaxViewRenderLayout is an IZNMediaPlayer. Emptying
     * mRenderLayout does not clear it.
     */
    protected IZNMediaPlayer mIZNMediaPlayer;
    /**
     * Stays 0 until setAspectRatio stores a mode.
     */
    protected int mAspectRatio;
    protected OnMediaControllOperationListener mOnMediaControllOperationListener;

    /**
     * Stays -1 until setRender stores a type.
     */
    private int mRender = -1;
    private OnCompletionListener mOnCompletionListener;
    private OnPreparedListener mOnPreparedListener;
    private OnErrorListener mOnErrorListener;
    private OnEvenListener mOnEvenListener;
    private OnMediaPlayerOperationListener mOnMediaPlayerOperationListener;

    public ZNMediaView(Context context) {
        super(context);
        init();
    }

    public ZNMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZNMediaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs inside the constructor: the render layout first, so the controller and overlays lie
     * above it, then the controller, the overlays and the player.
     */
    protected void init() {
        // This runs from the ZNMediaView constructor, so a subclass override of the init steps
        // runs before that subclass's own field initializers.
        mRenderLayout = new FrameLayout(getContext());
        addMaxView(mRenderLayout);
        initMediaControll();
        initLoading();
        // initMediaPlayer must come after initMediaControll, because resetMediaCore hands
        // mMediaControll to the player.
        initMediaPlayer();
    }

    /**
     * The default controller: play/pause, seek bar, full screen, speed and gestures.
     */
    protected void initMediaControll() {
        MediaControllView controllView = new MediaControllView(getContext());
        addMaxView(controllView);
        mMediaControll = controllView;
    }

    /**
     * Overlays shown while loading; none by default.
     */
    protected void initLoading() {
    }

    /**
     * Listeners are bound once per ZNMediaPlayer. resetMediaPlayer reuses the same player and
     * swaps only its core.
     */
    protected void initMediaPlayer() {
        mMediaPlayer = new ZNMediaPlayer();
        bindMediaPlayer();
        resetMediaCore();
    }

    /**
     * Builds a new core for a player whose render views were removed, keeping render type and
     * aspect ratio.
     */
    protected void resetMediaPlayer() {
        if (mMediaPlayer == null) {
            initMediaPlayer();
            return;
        }
        // The current player is destroyed before resetMediaCore sets a new ZNVideoView on the same
        // object.
        mMediaPlayer.destroy();
        resetMediaCore();
    }

    private void resetMediaCore() {
        ZNVideoView videoView = new ZNVideoView(getContext());
        // The core is set on the player before it goes into the render layout.
        mMediaPlayer.setMediaPlayer(videoView);
        // Replaces any render view already in the layout.
        addMaxViewRenderLayout(videoView);
        // The controller is handed to the player again for each new core.
        mMediaPlayer.setMediaControllView(mMediaControll);
    }

    /**
     * Turns the player's events into the _onXxx hooks, then hands them to the listeners.
     */
    private void bindMediaPlayer() {
        // Each event reaches the subclass hook first and the caller's listener second, so a
        // subclass has updated its own views before the listener runs.
        mMediaPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                _onPrepared();
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared();
                }
            }
        });
        mMediaPlayer.setMediaPlayerOperationListener(new OnMediaPlayerOperationListener() {
            @Override
            public void onStart() {
                _onStart();
                if (mOnMediaPlayerOperationListener != null) {
                    mOnMediaPlayerOperationListener.onStart();
                }
            }

            @Override
            public void onPause() {
                _onPause();
                if (mOnMediaPlayerOperationListener != null) {
                    mOnMediaPlayerOperationListener.onPause();
                }
            }

            @Override
            public void onResume() {
                _onResume();
                if (mOnMediaPlayerOperationListener != null) {
                    mOnMediaPlayerOperationListener.onResume();
                }
            }

            @Override
            public void onStop() {
                _onStop();
                if (mOnMediaPlayerOperationListener != null) {
                    mOnMediaPlayerOperationListener.onStop();
                }
            }
        });
        // Progress goes only to _onUpdate. Callers have no update listener on this view.
        mMediaPlayer.setOnUpdateListener(new OnUpdateListener() {
            @Override
            public void onUpdate(int nowDuration) {
                _onUpdate(nowDuration);
            }
        });
        mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                _onCompletion();
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion();
                }
            }
        });
        mMediaPlayer.setOnEvenListener(new OnEvenListener() {
            @Override
            public void onEven(int evenNum) {
                // Event codes are passed through unchanged; the known ones are listed at _onInfo.
                _onInfo(evenNum);
                if (mOnEvenListener != null) {
                    mOnEvenListener.onEven(evenNum);
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(String errorstr, int errornum) {
                _onError(errorstr, errornum);
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(errorstr, errornum);
                }
            }
        });
    }

    //----------------------------------- hooks for subclasses -----------------------------------//

    protected void _onPrepared() {
    }

    protected void _onStart() {
    }

    protected void _onResume() {
    }

    protected void _onPause() {
    }

    protected void _onStop() {
    }

    protected void _onUpdate(int position) {
    }

    protected void _onCompletion() {
    }

    /**
     * @param what 3 first frame rendered, 701 buffering start, 702 buffering end
     */
    protected void _onInfo(int what) {
    }

    /**
     * @param code -10000 means the connection broke
     */
    protected void _onError(String msg, int code) {
    }

    //----------------------------------------- helpers ------------------------------------------//

    protected void addMaxView(View view) {
        // In a FrameLayout a later child draws over earlier ones, so the call order sets the
        // stacking.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Puts a render view into the render layout, in place of the one there; a view that is also a
     * core becomes mIZNMediaPlayer.
     */
    protected void addMaxViewRenderLayout(View view) {
        // Only one render view at a time: the old one is removed first.
        mRenderLayout.removeAllViews();
        mRenderLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A plain View leaves mIZNMediaPlayer pointing at the previous core.
        if (view instanceof IZNMediaPlayer) {
            mIZNMediaPlayer = (IZNMediaPlayer) view;
        }
    }

    /**
     * Background behind the video, as Color.parseColor reads it.
     */
    protected String getBackgroundColor() {
        return "#000000";
    }

    /**
     * Render type of the video core (the subclasses use 2, a texture view). The core renders to a
     * texture view only, so the type is kept for a core that offers others.
     */
    protected void setRender(int render) {
        mRender = render;
    }

    /**
     * Aspect ratio mode of the video; kept like the render type, the core fits the video itself.
     */
    protected void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    /**
     * Starts the first time, resumes after a pause.
     */
    protected void doStartOrResume() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    //-------------------------------------------- api --------------------------------------------//

    public void setMediaPath(String path) {
        // Type 0, video.
        setMediaPath(0, path);
    }

    /**
     * @param type 0 video, 1 audio
     */
    public void setMediaPath(int type, String path) {
        // No request headers.
        setMediaPath(type, path, null);
    }

    public void setMediaPath(int type, String path, Map<String, String> headers) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setMediaPath(type, path, headers);
        }
    }

    public void start() {
        doStartOrResume();
    }

    /**
     * Resumes unless already playing.
     */
    public void resume() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop(true);
        }
    }

    public void destroy() {
        // false keeps the controller and listeners attached, so the same view can build a new core
        // with resetMediaPlayer.
        destroy(false);
    }

    /**
     * @param clear true also detaches the controller and the listeners, for a view thrown away
     */
    public void destroy(boolean clear) {
        if (mMediaPlayer != null) {
            mMediaPlayer.destroy(clear);
        }
        // The render view is removed even when there is no player. A later resetMediaPlayer adds a
        // new one.
        mRenderLayout.removeAllViews();
    }

    /**
     * Stops and removes the render view; resetMediaPlayer builds a new one.
     */
    public void releaseVideo() {
        stop();
        // Unlike destroy, the player is only stopped, not destroyed.
        mRenderLayout.removeAllViews();
    }

    public void seekTo(int position) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
        }
    }

    public int getCurrentPosition() {
        // 0 when there is no player.
        return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void setCanFF(boolean canFF) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setCanFF(canFF);
        }
        // The controller gets the same flag as the player.
        if (mMediaControll != null) {
            mMediaControll.setCanFF(canFF);
        }
    }

    public void hideControllView() {
        if (mMediaControll != null) {
            mMediaControll.onHideAllForce();
        }
    }

    public void onScreenOrientationChanged(boolean isPortrait) {
        if (mMediaControll != null) {
            // The controller takes the opposite flag: isPortrait false passes true, meaning
            // landscape.
            mMediaControll.onScreenOrientationChanged(!isPortrait);
        }
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        mOnCompletionListener = onCompletionListener;
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        mOnPreparedListener = onPreparedListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    public void setOnEvenListener(OnEvenListener onEvenListener) {
        mOnEvenListener = onEvenListener;
    }

    public void setOnMediaOperationListener(OnMediaControllOperationListener onMediaControllOperationListener) {
        mOnMediaControllOperationListener = onMediaControllOperationListener;
        // The field keeps the listener for subclasses; the current controller gets it right away.
        if (mMediaControll != null) {
            mMediaControll.setOnMediaOperationListener(onMediaControllOperationListener);
        }
    }

    public void setOnMediaPlayerOperationListener(OnMediaPlayerOperationListener listener) {
        mOnMediaPlayerOperationListener = listener;
    }
}
