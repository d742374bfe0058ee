/*
 * Drives an XListView of three rows laid out at 480x800 with raw touch events and direct
 * scroll-state calls, counting onRefresh and onLoadMore through its listener. The tests check four
 * behaviours. A pull must pass a threshold before it refreshes, and a second refresh or load waits
 * until the running one is stopped. Load more needs pull-load enabled and hasMore true, and is
 * blocked while refreshing. The no-more footer shows its text and then hides.
 */
package com.pingan.zhiniao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.pingan.xueyuan.res.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
    private XListView mList;
    private int mRefresh;
    private int mLoadMore;
    /**
     * Returned by hasMore(); tests set it to false to cut off load more.
     */
    private boolean mHasMore = true;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        mList = new XListView(context);
        mList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c"}));
        mList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mRefresh++;
            }

            @Override
            public void onLoadMore() {
                mLoadMore++;
            }

            @Override
            public boolean hasMore() {
                return mHasMore;
            }
        });
        // The list is measured and laid out by hand, so its rows and header have positions before
        // any touch arrives.
        mList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        mList.layout(0, 0, 480, 800);
    }

    /**
     * Calls onTouchEvent directly, skipping interception; each event uses the same down and event
     * time and is recycled after use.
     */
    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        mList.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullingPastTheHeaderRefreshesOnceUntilStopped() {
        // A 50px pull from y 10 to 60 stays short of refreshing, while the 390px pull to 400 below
        // passes the threshold.
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 60);
        touch(MotionEvent.ACTION_UP, 60);
        assertEquals("a short pull does not refresh", 0, mRefresh);

        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 400);
        touch(MotionEvent.ACTION_UP, 400);
        assertEquals(1, mRefresh);

        // showHeadViewForRefresh starts a refresh in code, and is ignored while the refresh from
        // the pull still runs.
        mList.showHeadViewForRefresh();
        assertEquals("no second refresh while one runs", 1, mRefresh);
        mList.stopRefresh();
        mList.showHeadViewForRefresh();
        assertEquals(2, mRefresh);
    }

    @Test
    public void loadMoreOnlyWhenEnabledWithMoreAndNotLoading() {
        // The test calls the IDLE scroll state directly in place of scrolling to the end.
        mList.onScrollStateChanged(mList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("disabled by default", 0, mLoadMore);

        mList.setPullLoadEnable(true);
        mList.onScrollStateChanged(mList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, mLoadMore);
        mList.onScrollStateChanged(mList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("still loading", 1, mLoadMore);

        mList.stopLoadMore();
        // After stopLoadMore, hasMore returning false is what keeps the next IDLE from loading.
        mHasMore = false;
        mList.onScrollStateChanged(mList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("no more data", 1, mLoadMore);

        mHasMore = true;
        // noHeadViewForRefresh starts a refresh without showing the header, and that refresh
        // blocks load more.
        mList.noHeadViewForRefresh();
        mList.onScrollStateChanged(mList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("not while refreshing", 1, mLoadMore);
    }

    @Test
    public void noMoreFooterShowsItsTextAndHides() {
        mList.setPullLoadEnable(false);
        // Only the end of the hint text is asserted, since the footer may put other text before
        // the given suffix.
        mList.showNoMoreFooter("，共3条", 10);
        View content = mList.findViewById(R.id.xlistview_footer_content);
        assertEquals(View.VISIBLE, content.getVisibility());
        String text = ((android.widget.TextView) mList.findViewById(R.id.xlistview_footer_hint_textview))
                .getText().toString();
        assertTrue(text, text.endsWith("，共3条"));
        mList.serFootHide();
        assertEquals(View.GONE, content.getVisibility());
    }
}
