/*
 * Keeps the list's refresh and load-more state in two flags, mPullRefreshing and mPullLoading, and
 * shows it through a header whose container height is the drag distance and a footer whose hint
 * and spinner change in place. onTouchEvent grows or shrinks the header on each move and, on
 * release, either snaps it open and refreshes or collapses it. onScrollStateChanged and the footer
 * click both go through startLoadMore. While a flag is set its trigger is ignored, and a refresh
 * also blocks load-more, so only the caller's stop calls reopen them.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.xueyuan.res.R;

/**
 * 下拉刷新、上拉加载更多的列表。第 0 行是刷新头，最后一行是加载更多的底部。
 * 下拉超过刷新头的高度后松手触发 onRefresh；滑到底部停下（或点击底部）且 hasMore() 为 true 时触发
 * onLoadMore。数据回来后调用 stopRefresh / stopLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * The header follows the finger at this fraction of the drag.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Converted to pixels in init, e.g. 60 dp at density 2.0 gives 120 px, which is both the pull
     * past which a release refreshes and the height held while refreshing.
     */
    private static final int HEADER_HEIGHT_DP = 60;

    /**
     * -1 means no gesture is in progress, so the next move takes its own position as the start and
     * adds a delta of 0.
     */
    private float mLastY = -1;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    private View mHeaderContainer;
    private TextView mHeaderHint;
    private ProgressBar mHeaderProgress;
    private int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    /**
     * From the start of a refresh until stopRefresh: drags leave the header alone, refresh calls
     * return early and load-more is refused.
     */
    private boolean mPullRefreshing;

    private View mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;
    private View mNullValView;
    /**
     * False until setPullLoadEnable(true), so the footer starts hidden and load-more is refused.
     */
    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    public XListView(Context context) {
        super(context);
        init(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Like the other framework constructors it passes no slogan, so the slogan line is hidden.
        init(context, null);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, null);
    }

    /**
     * @param slogan non-null shows the slogan line in the refresh header
     */
    public XListView(Context context, String slogan) {
        super(context);
        init(context, slogan);
    }

    private void init(Context context, String slogan) {
        // Must be super: the override below only stores the caller's listener, and the list itself
        // must stay registered to see a scroll stop at the footer.
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);

        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        mHeaderContainer = header.findViewById(R.id.xlistview_header_content);
        mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
        header.findViewById(R.id.xlistview_header_slogan).setVisibility(slogan != null ? VISIBLE : GONE);
        addHeaderView(header);
        // The header starts at zero height, so row 0 takes no space until pulled.
        setVisibleHeight(0);

        View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
        mNullValView = footer.findViewById(R.id.xlistview_footer_null_value);
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Added as a non-selectable row with no data, so a tap is not an item click; the content
        // view's own click listener handles it.
        addFooterView(footer, null, false);
        mFooterContent.setVisibility(GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The stored listener gets each scroll callback after the list's own handling.
        mScrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Collapses an open header; a refresh already running keeps its flag until stopRefresh.
        if (!enable) {
            setVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            // Clears a pending load, so a later stopLoadMore for it finds the flag false and
            // leaves the footer alone.
            mPullLoading = false;
            showFooterHint(getContext().getString(R.string.xlistview_footer_hint_normal), false);
        } else {
            mFooterContent.setVisibility(GONE);
        }
    }

    /**
     * Shows the header and refreshes, as if the user had pulled; nothing while a refresh runs.
     */
    public void showHeadViewForRefresh() {
        if (mPullRefreshing) {
            return;
        }
        // Scrolls to row 0 so the opened header is on screen before the listener runs.
        setSelection(0);
        setVisibleHeight(mHeaderHeight);
        startRefresh();
    }

    /**
     * Refreshes without showing the header; nothing while a refresh runs.
     */
    public void noHeadViewForRefresh() {
        if (mPullRefreshing) {
            return;
        }
        // Only the flag and the listener: the header's height, hint and spinner are untouched, and
        // stopRefresh later sets the height to 0.
        mPullRefreshing = true;
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    public void stopRefresh() {
        // With no refresh running this does nothing, so a header the user is dragging stays open.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setVisibleHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            // If load-more was disabled meanwhile, the footer stays hidden.
            if (mEnablePullLoad) {
                showFooterHint(getContext().getString(R.string.xlistview_footer_hint_normal), false);
            }
        }
    }

    public void showNoMoreFooter() {
        // Load-more stays enabled; a later scroll to the bottom still reaches startLoadMore, which
        // then rests on hasMore().
        showFooterHint(getContext().getString(R.string.xlistview_footer_hint_no_more), false);
    }

    /**
     * @param padding top and bottom padding of the footer, in dp
     */
    public void showNoMoreFooter(String suffixText, float padding) {
        String text = getContext().getString(R.string.xlistview_footer_hint_no_more);
        if (suffixText != null) {
            text += suffixText;
        }
        showFooterHint(text, false);
        // Dp to px, e.g. 12 at density 3.0 gives 36 px top and bottom; side padding is kept.
        int px = (int) (padding * getResources().getDisplayMetrics().density);
        mFooterContent.setPadding(mFooterContent.getPaddingLeft(), px, mFooterContent.getPaddingRight(), px);
    }

    /**
     * Hides the footer, as on an empty page.
     */
    public void serFootHide() {
        // mEnablePullLoad is untouched, so a later showFooterHint makes the footer visible again.
        mFooterContent.setVisibility(GONE);
    }

    /**
     * The "no data" line under the list.
     */
    public View getNullValView() {
        return mNullValView;
    }

    private void showFooterHint(String text, boolean loading) {
        mFooterContent.setVisibility(VISIBLE);
        mFooterHint.setText(text);
        mFooterProgress.setVisibility(loading ? VISIBLE : GONE);
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
        // Clamping at 0 is what stops a push-up drag from closing the header past zero.
        params.height = height < 0 ? 0 : height;
        mHeaderContainer.setLayoutParams(params);
    }

    private int getVisibleHeight() {
        // The header's current opening lives only in its layout params.
        return mHeaderContainer.getLayoutParams().height;
    }

    private void updateHeaderHeight(float delta) {
        // Adds the scaled drag, truncated toward zero, e.g. a 45 px move at OFFSET_RADIO 1.8 adds
        // 25 px.
        setVisibleHeight((int) delta + getVisibleHeight());
        mHeaderProgress.setVisibility(GONE);
        // Strictly greater: with a 120 px header, 121 shows the ready hint and 120 the normal one.
        mHeaderHint.setText(getVisibleHeight() > mHeaderHeight ? R.string.xlistview_header_hint_ready
                : R.string.xlistview_header_hint_normal);
        // Keeps row 0 pinned so the list does not scroll while the header grows.
        setSelection(0);
    }

    private void startRefresh() {
        // Set before the listener, so a listener calling stopRefresh inside onRefresh does close
        // the header.
        mPullRefreshing = true;
        mHeaderProgress.setVisibility(VISIBLE);
        mHeaderHint.setText(R.string.xlistview_header_hint_loading);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // When refused, the footer keeps its current hint.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing || mListViewListener == null
                || !mListViewListener.hasMore()) {
            return;
        }
        mPullLoading = true;
        showFooterHint(getContext().getString(R.string.xlistview_footer_hint_loading), true);
        mListViewListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the delta unaffected by the header moving under the
                // finger.
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                // Positive when the finger moves down.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pulling down at the top opens the header; pushing up closes it again.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture so the next move starts a fresh delta.
                mLastY = -1;
                // If the list has scrolled away from row 0, the header keeps whatever height it
                // has.
                if (getFirstVisiblePosition() == 0 && mEnablePullRefresh && !mPullRefreshing) {
                    if (getVisibleHeight() > mHeaderHeight) {
                        setVisibleHeight(mHeaderHeight);
                        startRefresh();
                    } else {
                        setVisibleHeight(0);
                    }
                }
                break;
        }
        // Always passed on, so the list still scrolls and clicks alongside the header logic.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A scroll that stops on the last row asks for more.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            // getCount includes header and footer, e.g. 10 data rows give 12, so the footer row at
            // 11 must be in view when scrolling stops.
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Refresh and load-more callbacks of the list.
     */
    public interface IXListViewListener {
        /**
         * Called once per refresh start, from a pull or either refresh method; end it with
         * stopRefresh.
         */
        void onRefresh();

        void onLoadMore();

        /**
         * Load-more is offered only while this is true.
         */
        boolean hasMore();
    }
}
