// Stand-in for ijkplayer-java 0.8 (tv.danmaku.ijk.media.player), not the real one: the native
// ijkplayer is not served, so this hands the playback on to android.media.MediaPlayer, and plays
// the URL behind an "ijkhttphook:" prefix as ijkplayer's http hook does.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

/**
 * Has no option calls such as setOption, which the real IjkMediaPlayer has; each call goes
 * straight to one android.media.MediaPlayer, so that class's state rules and exceptions apply.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private static final String HOOK = "ijkhttphook:";
    private final MediaPlayer mPlayer = new MediaPlayer();
    private float mSpeed = 1.0f;
    /** the speed the MediaPlayer plays at */
    private float mAppliedSpeed = 1.0f;

    @Override
    public void setDataSource(String path) throws IOException {
        mPlayer.setDataSource(unhook(path));
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mPlayer.setDataSource(context, Uri.parse(unhook(uri.toString())), headers);
    }

    private static String unhook(String path) {
        return path != null && path.startsWith(HOOK) ? path.substring(HOOK.length()) : path;
    }

    @Override
    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mPlayer.start();
        applySpeed();
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void reset() {
        mPlayer.reset();
        mAppliedSpeed = 1.0f;
    }

    @Override
    public void release() {
        mPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public void seekTo(long msec) {
        mPlayer.seekTo((int) msec);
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
    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    @Override
    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        mPlayer.setAudioStreamType(streamType);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return mPlayer.isLooping();
    }

    /** Playback speed, 1.0 normal; it takes effect while playing. */
    public void setSpeed(float speed) {
        mSpeed = speed;
        // Unlike ijkplayer, a speed set while not playing waits for start(); reset() clears only
        // mAppliedSpeed, so the stored speed is applied again on the next start().
        if (mPlayer.isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (mSpeed == mAppliedSpeed) {
            return;
        }
        try {
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
            mAppliedSpeed = mSpeed;
        } catch (IllegalStateException | IllegalArgumentException e) {
            // not in a state that takes a speed; the next start() applies it
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mPlayer.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mPlayer.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mPlayer.setOnBufferingUpdateListener(listener == null ? null : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mPlayer.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        // The sample aspect ratio is always passed as 1:1 here, where the real player reports the
        // stream's own ratio.
        mPlayer.setOnVideoSizeChangedListener(listener == null ? null
                : (mp, width, height) -> listener.onVideoSizeChanged(this, width, height, 1, 1));
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mPlayer.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mPlayer.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        mPlayer.setOnTimedTextListener(listener == null ? null
                : (mp, text) -> listener.onTimedText(this, text == null ? null : new IjkTimedText(text.getBounds(), text.getText())));
    }
}
