/*
 * Tests ZNMediaView subclasses with a FakeCore set under their ZNMediaPlayer, so the test itself
 * fires the prepare, completion, error and info events. attach() wires the core and the controller
 * and records every listener callback in mEvents, while RecordingOperation records controller
 * operations in a separate list. The tests cover several areas: the order of callbacks during
 * playback, seek clamping with setCanFF locked, the speed lock, a silent stop versus a user stop,
 * the small video's handling of two error codes, and touch drags on the controller.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pingan.college.media.player.IZNMediaPlayer;
import com.pingan.zhiniao.media.znplayer.R;
import com.pingan.zhiniao.media.znplayer.listener.OnCompletionListener;
import com.pingan.zhiniao.media.znplayer.listener.OnErrorListener;
import com.pingan.zhiniao.media.znplayer.listener.OnEvenListener;
import com.pingan.zhiniao.media.znplayer.listener.OnMediaControllOperationListener;
import com.pingan.zhiniao.media.znplayer.listener.OnMediaPlayerOperationListener;
import com.pingan.zhiniao.media.znplayer.listener.OnPreparedListener;
import com.pingan.zhiniao.media.znplayer.widget.MediaControll.SmallVideoControllView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ZNMediaViewTest {
    private Activity mActivity;
    /**
     * Listener callbacks in arrival order; each test compares the whole list as one string.
     */
    private final List<String> mEvents = new ArrayList<>();
    /**
     * Core of the most recently attached view; tests fire its events and read its recorded calls.
     */
    private FakeCore mCore;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Puts a scripted core under the view's player and records what reaches the listeners.
     */
    private <V extends ZNMediaView> V attach(V view) {
        // A new core for each attach, so duration, position, seek and speed start from their
        // defaults.
        mCore = new FakeCore();
        view.mMediaPlayer.setMediaPlayer(mCore);
        // The controller is handed to the player so that prepared, position and completion updates
        // reach the views the tests read back.
        view.mMediaPlayer.setMediaControllView(view.mMediaControll);
        view.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                mEvents.add("prepared");
            }
        });
        view.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                mEvents.add("completion");
            }
        });
        view.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(String errorstr, int errornum) {
                mEvents.add("error " + errornum);
            }
        });
        view.setOnEvenListener(new OnEvenListener() {
            @Override
            public void onEven(int evenNum) {
                mEvents.add("even " + evenNum);
            }
        });
        view.setOnMediaPlayerOperationListener(new OnMediaPlayerOperationListener() {
            @Override
            public void onStart() {
                mEvents.add("start");
            }

            @Override
            public void onPause() {
                mEvents.add("pause");
            }

            @Override
            public void onResume() {
                mEvents.add("resume");
            }

            @Override
            public void onStop() {
                mEvents.add("stop");
            }
        });
        return view;
    }

    @Test
    public void playbackReachesHooksListenersAndController() {
        ZNSimpleMediaView view = attach(new ZNSimpleMediaView(mActivity));
        final List<String> controll = new ArrayList<>();
        view.setOnMediaOperationListener(new RecordingOperation(controll));

        view.setMediaPath(0, "http://127.0.0.1/v.mp4");
        assertEquals("http://127.0.0.1/v.mp4", mCore.path);
        view.start();
        // The core reports prepared only when the test calls prepare, after start, so "prepared"
        // follows "start" in mEvents.
        mCore.prepare(60000);
        mCore.position = 15000;
        // One second of looper time lets the controller refresh its views; 15000 of 60000ms is a
        // quarter, asserted as seek bar progress 250.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        TextView total = (TextView) view.findViewById(R.id.tv_play_tools_total_time);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.sb_play_tools_seekbar);
        assertEquals("01:00", total.getText().toString());
        assertEquals(250, seekBar.getProgress());

        view.pause();
        view.resume();
        view.seekTo(30000);
        assertEquals(30000, mCore.seekPos);
        // The info code reaches the event listener unchanged, as "even 701".
        mCore.info(701);
        mCore.complete();
        view.start();
        assertEquals("[start, prepared, pause, resume, even 701, completion, start]", mEvents.toString());
        // The controller list shows how each call reaches it: resume arrives as start, completion
        // as stop, and the start after completion as start again.
        assertEquals("[start, pause, start, stop, start]", controll.toString());
    }

    @Test
    public void speedAndSeekFollowTheCourseRules() {
        ZNMediaPlayer player = attach(new ZNSimpleMediaView(mActivity)).mMediaPlayer;
        // The core is 60000ms long and sits at 50000ms; seekTo never moves position, so each seek
        // below starts from 50000.
        mCore.prepare(60000);
        mCore.position = 50000;

        player.setCanFF(false);
        player.seek(15000);
        // With setCanFF(false), a forward seek never reaches the core, which keeps its initial -1.
        assertEquals("no fast-forward", -1, mCore.seekPos);
        player.seek(-60000);
        // 50000 - 60000 = -10000, which is clamped to 0.
        assertEquals("back stops at the start", 0, mCore.seekPos);
        player.setCanFF(true);
        player.seek(15000);
        // 50000 + 15000 = 65000 passes the 60000 duration and is clamped to it.
        assertEquals("forward stops at the end", 60000, mCore.seekPos);

        player.setSpeed(1.5f);
        assertEquals(1.5f, mCore.speed, 0f);
        player.setCanSpeed(false);
        // Locking speed resets the core to 1.0, and the later setSpeed(2.0f) is ignored.
        assertEquals(1.0f, mCore.speed, 0f);
        player.setSpeed(2.0f);
        assertEquals(1.0f, mCore.speed, 0f);
    }

    @Test
    public void silentStopTellsNobodyButUserStopDoes() {
        ZNSimpleMediaView view = attach(new ZNSimpleMediaView(mActivity));
        view.start();
        // Stopping the player directly, not the view, stops playback without any listener
        // callback.
        view.mMediaPlayer.stop();
        assertEquals("[start]", mEvents.toString());
        view.start();
        view.stop();
        assertEquals("a start after a stop is a fresh start", "[start, start, stop]", mEvents.toString());
        // The core received a stop; the flag was already set by the silent stop and stays set.
        assertTrue(mCore.stopped);
    }

    @Test
    public void onlyANetworkErrorReleasesTheSmallVideoAndOffersReload() {
        ZNSmallVideoView view = attach(new ZNSmallVideoView(mActivity));
        SmallVideoControllView controll = (SmallVideoControllView) view.mMediaControll;
        view.start();

        // Error -1004 reaches the listener and is followed by a stop, but the render view stays
        // attached and no reload layout shows.
        mCore.error(-1004);
        assertEquals(1, view.mRenderLayout.getChildCount());
        assertFalse(controll.isReloadLayoutVisible());

        // Error -10000 removes the render view and shows the reload layout, and no stop event
        // follows it.
        mCore.error(-10000);
        assertEquals(0, view.mRenderLayout.getChildCount());
        assertTrue(controll.isReloadLayoutVisible());
        assertEquals("[start, error -1004, stop, error -10000]", mEvents.toString());
    }

    @Test
    public void aVolumeDragDoesNotCarryIntoALaterDragWhileForwardIsLocked() {
        ZNSimpleMediaView view = attach(new ZNSimpleMediaView(mActivity));
        mCore.prepare(60000);
        view.setCanFF(false);
        View controll = (View) view.mMediaControll;
        // Gives the controller a 1000x500 frame so the touch coordinates below fall inside its
        // bounds.
        controll.layout(0, 0, 1000, 500);
        AudioManager audio = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);

        // A 100px upward drag starting at x = 900, near the right edge, raises the music stream
        // volume above zero.
        drag(controll, 900, 400, 0, -100);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        assertTrue(volume > 0);
        // A drag 100px right and 50px down from (100, 100); with setCanFF(false) it is refused,
        // and the earlier volume change must not be applied again.
        drag(controll, 100, 100, 100, 50);
        assertEquals("a forward drag is refused, and leaves the volume", volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** Touch down at (x, y), move by (dx, dy) in ten steps, lift. */
    private static void drag(View view, float x, float y, float dx, float dy) {
        // Calls onTouchEvent directly, bypassing dispatch and interception; moves come 10ms apart,
        // and the up comes 110ms after down at the end point.
        long down = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.onTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * Records only start, stop and pause; every other controller operation is ignored.
     */
    private static class RecordingOperation implements OnMediaControllOperationListener {
        private final List<String> mList;

        RecordingOperation(List<String> list) {
            mList = list;
        }

        @Override
        public void start() {
            mList.add("start");
        }

        @Override
        public void stop() {
            mList.add("stop");
        }

        @Override
        public void pause() {
            mList.add("pause");
        }

        @Override
        public void back() {
        }

        @Override
        public void next() {
        }

        @Override
        public void startSeek() {
        }

        @Override
        public void endSeek() {
        }

        @Override
        public void speed(float speed) {
        }

        @Override
        public void specialBtn(int desc) {
        }

        @Override
        public void changeScreen() {
        }

        @Override
        public void showControll(boolean isShow) {
        }
    }

    /**
     * A core whose events the test fires.
     */
    private static class FakeCore implements IZNMediaPlayer {
        String path;
        boolean playing;
        boolean stopped;
        /**
         * Zero until prepare(), which keeps isPrepared false until then.
         */
        long duration;
        long position;
        /**
         * -1 marks that seekTo was never called, since the clamped seeks in these tests give 0 or
         * more.
         */
        long seekPos = -1;
        float speed = 1.0f;
        IMediaPlayer.OnPreparedListener prepared;
        IMediaPlayer.OnCompletionListener completion;
        IMediaPlayer.OnErrorListener error;
        IMediaPlayer.OnInfoListener info;

        /**
         * Sets the duration before calling the stored listener, so the player can read it while
         * handling prepared; null stands for the player argument.
         */
        void prepare(long duration) {
            this.duration = duration;
            prepared.onPrepared(null);
        }

        void complete() {
            playing = false;
            completion.onCompletion(null);
        }

        void error(int what) {
            // Playback is marked stopped before the error fires, so isPlaying is false while the
            // error is handled.
            playing = false;
            error.onError(null, what, 0);
        }

        void info(int what) {
            info.onInfo(null, what, 0);
        }

        @Override
        public void setMediaPath(String path) {
            this.path = path;
        }

        @Override
        public void setMediaPath(String path, Map<String, String> headers) {
            this.path = path;
        }

        @Override
        public void start() {
            playing = true;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public void stop() {
            playing = false;
            // Never reset by start, so it shows that a stop reached the core at some point.
            stopped = true;
        }

        @Override
        public void release() {
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public boolean isPrepared() {
            // Prepared is derived from a nonzero duration rather than tracked separately.
            return duration > 0;
        }

        @Override
        public void seekTo(long msec) {
            seekPos = msec;
        }

        @Override
        public long getCurrentPosition() {
            return position;
        }

        @Override
        public long getDuration() {
            return duration;
        }

        @Override
        public void setSpeed(float speed) {
            this.speed = speed;
        }

        @Override
        public void setLooping(boolean looping) {
        }

        @Override
        public void setVolume(float leftVolume, float rightVolume) {
        }

        @Override
        public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
            prepared = listener;
        }

        @Override
        public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
            completion = listener;
        }

        @Override
        public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
            error = listener;
        }

        @Override
        public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
            info = listener;
        }

        /**
         * Buffering and seek-complete listeners are dropped, so those events never fire in these
         * tests.
         */
        @Override
        public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        }

        @Override
        public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        }
    }
}
