/*
 * Declares what an audio player offers callers: playback control (play, pause and resume with a
 * speed flag, next and previous, seek, speed), queries about preparation, playing state and
 * position in the list, a playlist loaded through initList, and registration of
 * CourseDetailPlayHelper.OnPlayCallback listeners. It also hands out the current AudioInfo and the
 * underlying ZNMediaPlayer.
 */
package com.pingan.module.course_detail.audiocourse;

import com.pingan.module.course_detail.support.CourseDetailPlayHelper;
import com.pingan.zhiniao.media.znplayer.widget.MediaPlayer.ZNMediaPlayer;

import java.util.ArrayList;

public interface IAudioPlayer {
    boolean isPrepared();
    boolean isPlaying();
    boolean isFinish();
    void doPlay();
    void doResume(boolean isSpeed);
    void doPause(boolean isSpeed);
    void doNext();
    void doPrevious();
    void seekTo(int progress);
    long getDuration();
    long getCurPos();
    void hideFloatView();
    boolean isFirstAudio();
    boolean isLastAudio();
    void doDestoryMp();
    AudioInfo getCurrentAudioInfo();
    void setSpeed(float speed);
    float getSpeed();
    void initList(ArrayList<AudioInfo> list);
    void addPlayCallback(CourseDetailPlayHelper.OnPlayCallback onPlayCallback);
    void removePlayCallback(CourseDetailPlayHelper.OnPlayCallback onPlayCallback);
    boolean isReadyToPlay();
    boolean isFakePlay();
    ZNMediaPlayer getZNMediaPlayer();
}
