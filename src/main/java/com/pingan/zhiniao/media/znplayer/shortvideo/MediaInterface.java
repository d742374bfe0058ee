/*
 * Leaves every playback step to a subclass and holds only two things the subclasses share:
 * videoDataSource, the url to open, and mVideoStateListener, which setVideoStateListener fills. A
 * caller sets the data source before prepare.
 */
package com.pingan.zhiniao.media.znplayer.shortvideo;

import android.view.Surface;

import com.pingan.zhiniao.media.znplayer.listener.OnVideoStateListener;

/**
 * A decoding engine of the short video player; prepare() opens videoDataSource's current url.
 */
public abstract class MediaInterface {
    protected OnVideoStateListener mVideoStateListener;
    public DataSource videoDataSource;

    public abstract void start();

    public abstract void prepare();

    public abstract void pause();

    public abstract void resume();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setSpeed(float speed);

    public abstract void setVideoStateListener(OnVideoStateListener videoStateListener);

    /**
     * The url the engine plays.
     */
    public static class DataSource {
        /**
         * Typed as Object rather than String, so the source can be any type the engine accepts. It
         * is fixed at construction because the class has no setter.
         */
        private Object currentUrl;

        public DataSource(Object url) {
            currentUrl = url;
        }

        public Object getCurrentUrl() {
            return currentUrl;
        }
    }
}
