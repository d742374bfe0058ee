// Stand-in for the ZN media player engine library (com.pingan.college.media.player), outside code
// that no registry serves; not the real one. Playback is handed on to android.media.MediaPlayer
// (through the ijkplayer stand-in).
package com.pingan.college.media.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.pingan.college.media.player.IZNMediaPlayer;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** The video engine: a view that shows the picture of a ZNAudioPlayer, fitted in its bounds. */
public class ZNVideoView extends FrameLayout implements IZNMediaPlayer, TextureView.SurfaceTextureListener {

    private final ZNAudioPlayer mPlayer;
    private final TextureView mTextureView;
    private Surface mSurface;
    private int mVideoWidth;
    private int mVideoHeight;

    public ZNVideoView(Context context) {
        this(context, null);
    }

    public ZNVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayer = new ZNAudioPlayer(context);
        mPlayer.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            mVideoWidth = width;
            mVideoHeight = height;
            fitVideo(getWidth(), getHeight());
        });
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitVideo(w, h);
    }

    /** Keeps the video's aspect ratio inside a width x height view. */
    private void fitVideo(int width, int height) {
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        int w = width;
        int h = (int) ((long) width * mVideoHeight / mVideoWidth);
        if (h > height) {
            h = height;
            w = (int) ((long) height * mVideoWidth / mVideoHeight);
        }
        mTextureView.setLayoutParams(new LayoutParams(w, h, Gravity.CENTER));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        mPlayer.setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        mPlayer.setSurface(null);
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void setMediaPath(String path) {
        setMediaPath(path, null);
    }

    @Override
    public void setMediaPath(String path, Map<String, String> headers) {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mPlayer.setMediaPath(path, headers);
    }

    @Override
    public void start() {
        mPlayer.start();
        setKeepScreenOn(true);
    }

    @Override
    public void pause() {
        mPlayer.pause();
        setKeepScreenOn(false);
    }

    @Override
    public void stop() {
        mPlayer.stop();
        setKeepScreenOn(false);
    }

    @Override
    public void release() {
        mPlayer.release();
        setKeepScreenOn(false);
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return mPlayer.isPrepared();
    }

    @Override
    public void seekTo(long msec) {
        mPlayer.seekTo(msec);
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public void setSpeed(float speed) {
        mPlayer.setSpeed(speed);
    }

    @Override
    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mPlayer.setOnPreparedListener(listener);
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mPlayer.setOnCompletionListener(listener);
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mPlayer.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mPlayer.setOnInfoListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mPlayer.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        mPlayer.setOnSeekCompleteListener(listener);
    }
}
