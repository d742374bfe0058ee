/*
 * Hosts a SmartRefreshListView in a visible activity and records each onSmartRefresh call in calls
 * as "refresh" or "loadMore". The test then drives three stages with startRefresh, setDataList,
 * completeLoading and a simulated upward drag, and checks the recorded sequence after each.
 * Between steps, idle moves the main looper's clock on 2 s, so delayed posts and animations have
 * finished before the next step.
 */
package com.pingan.common.ui.customviews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pachad.library.adapter.base.BaseViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The refresh list: a refresh first, load more only once it holds data, none after the last page.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartRefreshListViewTest {

    private SmartRefreshListView list;
    /**
     * Callbacks in the order they arrive; toString gives text such as "[refresh, loadMore]" for
     * the assertions.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // visible() attaches the window, so the list is laid out and can take touch events.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        list = new SmartRefreshListView(activity);
        activity.setContentView(list);
        // Item type 1 is rendered with a stock one-line layout, enough for the String items.
        list.addLayoutItemType(1, android.R.layout.simple_list_item_1);
        list.setOnSmartRefreshListener(new SmartRefreshListView.OnSmartRefreshListener<String>() {
            @Override
            public void onSmartRefresh(boolean isRefresh) {
                calls.add(isRefresh ? "refresh" : "loadMore");
            }

            @Override
            public void onSmartItemClick(View view, String bean, int position) {
            }

            @Override
            public void onSmartItemViewBind(BaseViewHolder helper, String bean, int itemType) {
            }
        });
        idle();
    }

    private static void idle() {
        // idleFor advances the looper clock and runs every task due within those 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void pullUp() {
        long t = SystemClock.uptimeMillis();
        // A drag from y 420 upward: 10 moves of 36 px each reach y 60, which is 360 px in all,
        // released at 120 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 420, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200, 420 - 36 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 200, 60, 0));
        idle();
    }

    @Test
    public void loadMoreOnlyWithDataAndUntilTheLastPage() {
        list.startRefresh();
        idle();
        assertEquals("[refresh]", calls.toString());
        // Finishes the refresh without any data set, so the drag below meets an empty list.
        list.completeLoading(true);
        idle();
        pullUp();
        assertEquals("an empty list loads no more", "[refresh]", calls.toString());

        list.startRefresh();
        idle();
        // The second argument, true here, is what separates this stage, where the drag loads more,
        // from the last stage, where it is false.
        list.setDataList(Arrays.asList("a", "b"), true, 1);
        // The adapter is told the data changed so the two rows are shown before the drag.
        list.notifyDataSetChanged();
        list.completeLoading(true);
        idle();
        pullUp();
        assertEquals("[refresh, refresh, loadMore]", calls.toString());

        // With false, the drag that follows must add no further callback.
        list.setDataList(Collections.singletonList("c"), false, 1);
        list.completeLoading(false);
        idle();
        pullUp();
        // Same as after stage two: no loadMore is recorded past the last page.
        assertEquals("[refresh, refresh, loadMore]", calls.toString());
    }
}
