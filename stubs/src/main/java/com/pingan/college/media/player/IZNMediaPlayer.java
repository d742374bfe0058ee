// Stand-in for the ZN media player engine library (com.pingan.college.media.player), outside code
// that no registry serves; not the real one. Playback is handed on to android.media.MediaPlayer
// (through the ijkplayer stand-in).
package com.pingan.college.media.player;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A playback engine: setMediaPath opens the source and prepares it; start() before the engine is
 * prepared starts it once it is; the listeners get the underlying IMediaPlayer.
 */
public interface IZNMediaPlayer {

    void setMediaPath(String path);

    /** headers: HTTP request headers for a network source (may be null). */
    void setMediaPath(String path, Map<String, String> headers);

    void start();

    void pause();

    void stop();

    /** Frees the engine; it can't be used afterwards. */
    void release();

    boolean isPlaying();

    boolean isPrepared();

    void seekTo(long msec);

    long getCurrentPosition();

    long getDuration();

    void setSpeed(float speed);

    void setLooping(boolean looping);

    void setVolume(float leftVolume, float rightVolume);

    void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener);

    void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener);

    void setOnErrorListener(IMediaPlayer.OnErrorListener listener);

    void setOnInfoListener(IMediaPlayer.OnInfoListener listener);

    void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener);
}
