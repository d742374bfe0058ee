/*
 * Launches ZNVideoActivity through the intent that ZNBaseVideoActivity.playVideo starts, with
 * Robolectric's ShadowMediaPlayer behind it. When media info is registered for the URL, the test
 * expects the loading view hidden, playback running and 01:00 as the total time. When no info is
 * registered, the loading view's title shows the video error string.
 */
package com.pingan.zhiniao.media.znplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pingan.zhiniao.media.znplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ZNVideoActivityTest {
    private static final String URL = "http://127.0.0.1/course/v.mp4";

    private ZNVideoActivity launch() {
        // The intent comes from a plain activity's started activities, so the test uses exactly
        // the intent that playVideo builds.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ZNBaseVideoActivity.playVideo(from, ZNVideoActivity.class, URL, "title", false, false);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(ZNVideoActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheUrlAndHidesLoadingWhenPrepared() {
        // Registers a 60000ms duration with zero preparation delay for the URL, which the
        // total-time label is expected to show as 01:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ZNVideoActivity activity = launch();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertTrue(activity.mZnMediaView.isPlaying());
        TextView total = (TextView) activity.findViewById(R.id.tv_play_tools_total_time);
        assertEquals("01:00", total.getText().toString());
    }

    @Test
    public void aSourceThatCannotOpenShowsTheError() {
        // No media info is registered for the URL in this test, so the shadow player cannot open
        // it.
        ZNVideoActivity activity = launch();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        TextView tip = (TextView) activity.findViewById(R.id.loading).findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.znmeida_video_error), tip.getText().toString());
    }
}
