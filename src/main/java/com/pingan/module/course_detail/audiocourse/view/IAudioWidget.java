/*
 * Contract for an audio playback widget: prepare it with one track's metadata, drive playback and
 * progress, register a listener for its events, and release it.
 */
package com.pingan.module.course_detail.audiocourse.view;

public interface IAudioWidget {
    void prepare(String mediaId, String title, String subtitle, String imageUrl, long duration, boolean autoPlay);

    void play();
    void pause();
    void stop();
    void skipToNext();
    void skipToPrevious();

    void release();

    void setProgress(long position);
    void setListener(OnAudioWidgetListener listener);
}
