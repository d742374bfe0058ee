/*
 * Drives the refresh layout inflated from smart_refresh_list_layout with synthetic touch streams,
 * then checks its RefreshState and the listener calls kept in calls. A long downward drag goes
 * ReleaseToRefresh, then RefreshReleased, then Refreshing, and a long upward drag goes
 * LoadReleased, then Loading. Posted work and animations run only when idle() advances the main
 * looper, so each assertion after a release or finish depends on where idle() stands. The tests
 * also check refusals: auto refresh while refreshing or disabled, and loading after no more data.
 */
package com.pingan.smartrefresh.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pingan.common.ui.R;
import com.pingan.smartrefresh.layout.api.RefreshLayout;
import com.pingan.smartrefresh.layout.constant.RefreshState;
import com.pingan.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The refresh layout of SmartRefreshListView's layout, driven by touch: pull, release, refresh or
 * load, finish.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartRefreshLayoutTest {

    private SmartRefreshLayout layout;
    /**
     * Listener callbacks in order, compared through toString against exact sequences such as
     * [refresh].
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        activity.setContentView(R.layout.smart_refresh_list_layout);
        layout = activity.findViewById(R.id.common_refresh_layout);
        // The layout settles before the listener is set, so nothing that runs during startup is
        // recorded.
        idle();
        layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                calls.add("loadMore");
            }
        });
    }

    /**
     * Y of the last move, reused by release() so the up event lands where the drag ended.
     */
    private float lastY;

    /**
     * Presses at (240, 300) and moves in ten equal steps 10ms apart with no up event; for dy = 300
     * the moves reach y = 330, 360 and so on up to 600.
     */
    private void drag(float dy) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 300, 0));
        for (int i = 1; i <= 10; i++) {
            lastY = 300 + dy * i / 10;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 240, lastY, 0));
        }
    }

    private void release() {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, lastY, 0));
    }

    private void pull(float dy) {
        drag(dy);
        release();
    }

    private static void idle() {
        // Runs every looper task due within the next two seconds of fake time, which lets release
        // and finish animations complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void pullPastHeaderRefreshesAndFinishCloses() {
        drag(300);
        assertEquals(RefreshState.ReleaseToRefresh, layout.getState());
        release();
        // Right after release the state is only RefreshReleased, and onRefresh has not been called
        // yet; both change only after idle.
        assertEquals(RefreshState.RefreshReleased, layout.getState());
        idle();
        assertEquals(RefreshState.Refreshing, layout.getState());
        assertEquals("[refresh]", calls.toString());

        layout.finishRefresh();
        assertEquals(RefreshState.RefreshFinish, layout.getState());
        idle();
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void shortPullSpringsBackWithoutRefresh() {
        // A 60px pull stays short of the release threshold here, so the layout springs back to
        // None and no listener is called.
        pull(60);
        idle();
        assertEquals(RefreshState.None, layout.getState());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void pullUpLoadsAndNoMoreDataStopsTheNextLoad() {
        // With auto load more off, the footer is reached only through the explicit upward pull
        // below.
        layout.setEnableAutoLoadMore(false);
        pull(-300);
        assertEquals(RefreshState.LoadReleased, layout.getState());
        idle();
        assertEquals(RefreshState.Loading, layout.getState());
        assertTrue(layout.getState().isFooter);

        layout.finishLoadMoreWithNoMoreData();
        idle();
        assertEquals(RefreshState.None, layout.getState());

        layout.setEnableFooterFollowWhenLoadFinished(true);
        // After no more data, a second upward pull ends in None without calling onLoadMore again,
        // so calls still holds one loadMore.
        pull(-300);
        idle();
        assertEquals(RefreshState.None, layout.getState());
        assertEquals("[loadMore]", calls.toString());
    }

    @Test
    public void autoRefreshRefusedWhileRefreshingOrDisabled() {
        assertTrue(layout.autoRefresh(20));
        // A second autoRefresh while the first is running returns false and adds no second
        // refresh.
        assertFalse(layout.autoRefresh(20));
        idle();
        assertEquals("[refresh]", calls.toString());
        layout.finishRefresh();
        idle();

        layout.setEnableRefresh(false);
        assertFalse(layout.autoRefresh(20));
    }

    @Test
    public void silentRefreshCallsListenerAndFinishesAtOnce() {
        layout.setEnableRefresh(false);
        // refreshSilent calls onRefresh even with refresh disabled, and finishRefresh then returns
        // to None with no idle in between.
        layout.refreshSilent();
        assertEquals(RefreshState.Refreshing, layout.getState());
        assertFalse(layout.getState().isFooter);
        assertEquals("[refresh]", calls.toString());
        layout.finishRefresh();
        assertEquals(RefreshState.None, layout.getState());
    }
}
