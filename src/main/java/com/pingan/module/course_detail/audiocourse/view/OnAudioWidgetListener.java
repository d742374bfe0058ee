/*
 * Playback callbacks from MediaSessionCompat.Callback, plus a required content-click hook and
 * optional no-op expand and collapse hooks.
 */
package com.pingan.module.course_detail.audiocourse.view;

import android.support.v4.media.session.MediaSessionCompat;

public abstract class OnAudioWidgetListener extends MediaSessionCompat.Callback {
    public abstract void onContentClick();
    public void onExpand() {}
    public void onCollapse() {}
}
