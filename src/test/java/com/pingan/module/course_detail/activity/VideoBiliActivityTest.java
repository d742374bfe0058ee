/*
 * Opens a video through VideoActivity.playView and runs VideoBiliActivity to the end of the clip.
 * ShadowMediaPlayer is given a 3000 ms clip for the URL. The Intent playView starts is used to
 * build the activity. The main looper is then advanced past the clip's end, and the test checks
 * the completion message and end image.
 */
package com.pingan.module.course_detail.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.VideoParam;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A video opened in its own screen (VideoActivity.playView, as CMGlobalLogic and web pages open it) plays its plain-http URL to the end. */
@RunWith(RobolectricTestRunner.class)
public class VideoBiliActivityTest {

    @Test
    public void aVideoPlaysToItsEndAndShowsTheCompletion() {
        ZNApplication.setZNContext(RuntimeEnvironment.getApplication());
        PinganBaseApplication.setIntstance(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1/course/v.mp4";
        // MediaInfo(3000, 0) gives a 3000 ms duration and no preparation delay, so the shadow
        // player can prepare and play this URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        VideoParam param = new VideoParam(url);
        param.setTitle("Safety basics");
        param.setCanSeek(true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoActivity.playView(from, param);
        Intent intent = shadowOf(from).getNextStartedActivity();
        VideoBiliActivity activity = Robolectric.buildActivity(VideoBiliActivity.class, intent).setup().visible().get();
        // Four seconds of looper time passes the 3-second clip, so the completion callback has
        // fired before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The progress layout is reused to show the completion message rather than being hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressLayout).getVisibility());
        TextView msg = (TextView) activity.findViewById(R.id.textMsg);
        assertEquals(activity.getString(R.string.video_complete), msg.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.endimage).getVisibility());
    }
}
