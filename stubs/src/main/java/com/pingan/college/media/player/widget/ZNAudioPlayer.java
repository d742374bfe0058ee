// Stand-in for the ZN media player engine library (com.pingan.college.media.player), outside code
// that no registry serves; not the real one. Playback is handed on to android.media.MediaPlayer
// (through the ijkplayer stand-in).
package com.pingan.college.media.player.widget;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.view.Surface;

import com.pingan.college.media.player.IZNMediaPlayer;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The engine for sound only; ZNVideoView adds a surface to it. */
public class ZNAudioPlayer implements IZNMediaPlayer {

    /** what of the error reported when the source can't be opened */
    public static final int ERROR_OPEN = 1;

    private final Context mContext;
    private IjkMediaPlayer mPlayer;
    private boolean mPrepared;
    /** start() came before the engine was prepared */
    private boolean mStartWhenPrepared;
    private boolean mLooping;
    private float mSpeed = 1.0f;
    private float mLeftVolume = 1.0f;
    private float mRightVolume = 1.0f;
    private Surface mSurface;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public ZNAudioPlayer(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void setMediaPath(String path) {
        setMediaPath(path, null);
    }

    @Override
    public void setMediaPath(String path, Map<String, String> headers) {
        releasePlayer();
        mPlayer = new IjkMediaPlayer();
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            mPlayer.setSpeed(mSpeed);
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            if (mStartWhenPrepared) {
                mStartWhenPrepared = false;
                mp.start();
            }
        });
        mPlayer.setOnCompletionListener(mp -> {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            mStartWhenPrepared = false;
            return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
        });
        mPlayer.setOnInfoListener((mp, what, extra) -> mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra));
        mPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        });
        mPlayer.setOnSeekCompleteListener(mp -> {
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(mp);
            }
        });
        mPlayer.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
            }
        });
        try {
            if (headers == null || headers.isEmpty()) {
                mPlayer.setDataSource(path);
            } else {
                mPlayer.setDataSource(mContext, Uri.parse(path), headers);
            }
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setLooping(mLooping);
            mPlayer.setVolume(mLeftVolume, mRightVolume);
            if (mSurface != null) {
                mPlayer.setSurface(mSurface);
            }
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            mStartWhenPrepared = false;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mPlayer, ERROR_OPEN, 0);
            }
        }
    }

    /** The surface the picture goes to (null: none). */
    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mPlayer != null) {
            mPlayer.setSurface(surface);
        }
    }

    void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void start() {
        if (mPrepared) {
            mPlayer.start();
        } else if (mPlayer != null) {
            mStartWhenPrepared = true;
        }
    }

    @Override
    public void pause() {
        mStartWhenPrepared = false;
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    /** Stops playback; setMediaPath opens a source again. */
    @Override
    public void stop() {
        mStartWhenPrepared = false;
        if (mPlayer != null) {
            mPlayer.stop();
            mPrepared = false;
        }
    }

    @Override
    public void release() {
        releasePlayer();
    }

    private void releasePlayer() {
        mPrepared = false;
        mStartWhenPrepared = false;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public void seekTo(long msec) {
        if (mPrepared) {
            mPlayer.seekTo(msec);
        }
    }

    @Override
    public long getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    @Override
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mPlayer != null) {
            mPlayer.setSpeed(speed);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayer != null) {
            mPlayer.setLooping(looping);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
        if (mPlayer != null) {
            mPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }
}
