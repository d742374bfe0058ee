/*
 * All pulling flows through moveSpinner, which translates header, content and footer together and,
 * while a finger drags, derives the pull state from the distance. Touch events and nested
 * scrolling both feed it, and mNestedInProgress keeps them from driving it at the same time. On
 * release, refreshReleased or autoLoadMore animates the spinner to the header's or footer's
 * height, then startRefreshing or startLoading calls the listeners. finishRefresh and
 * finishLoadMore let the part show its finish and then close the spinner, returning mState to
 * None. A new pull, nested scroll or autoRefresh starts only in None, so a running animation or
 * task blocks new ones.
 */
package com.pingan.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.pingan.smartrefresh.layout.api.RefreshFooter;
import com.pingan.smartrefresh.layout.api.RefreshHeader;
import com.pingan.smartrefresh.layout.api.RefreshInternal;
import com.pingan.smartrefresh.layout.api.RefreshKernel;
import com.pingan.smartrefresh.layout.api.RefreshLayout;
import com.pingan.smartrefresh.layout.constant.RefreshState;
import com.pingan.smartrefresh.layout.listener.CoordinatorLayoutListener;
import com.pingan.smartrefresh.layout.listener.OnLoadMoreListener;
import com.pingan.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.pingan.smartrefresh.layout.listener.OnRefreshListener;
import com.pingan.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pingan.smartrefresh.layout.util.DesignUtil;

/**
 * 下拉刷新、上拉加载布局。
 * <p/>
 * Children: one {@link RefreshHeader}, one {@link RefreshFooter} (both optional) and the content,
 * the first other child. The header sits above the content and the footer below it; pulling moves
 * all three by the same offset (mSpinner, positive while the header shows, negative while the footer
 * shows). Pulled past its own height and released, the header starts a refresh and the footer a
 * load; finishRefresh / finishLoadMore close them again.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * Duration in milliseconds of every spinner animation, whether opening, loading or closing.
     */
    private static final int ANIM_DURATION = 250;
    /**
     * 手指移动距离与拉出距离的比例
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * 最大拉出距离是头部（底部）高度的倍数
     */
    private static final float MAX_DRAG_RATE = 2.5f;

    /**
     * Only None lets a drag, nested scroll, autoRefresh or refreshSilent begin.
     */
    protected RefreshState mState = RefreshState.None;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = true;
    /**
     * When on and data remains, pulling up past the slop starts loading at once instead of
     * requiring a pull beyond the footer height.
     */
    protected boolean mEnableAutoLoadMore = true;
    /**
     * When on, the footer can still be pulled out after all data has loaded; release then only
     * closes it.
     */
    protected boolean mEnableFooterFollowWhenLoadFinished = false;
    protected boolean mEnableNestedScroll = true;
    /**
     * Passed on to the footer; finishRefresh clears it and finishLoadMoreWithNoMoreData sets it.
     */
    protected boolean mNoMoreData = false;
    /**
     * Set by DesignUtil when the content is a CoordinatorLayout: pull down only while its
     * AppBarLayout is fully expanded, pull up only while it is fully collapsed.
     */
    protected boolean mCoordinatorRefresh = true;
    protected boolean mCoordinatorLoadMore = true;

    protected RefreshHeader mHeader;
    protected RefreshFooter mFooter;
    protected View mContent;
    /**
     * Measured heights; they are the release thresholds and, times MAX_DRAG_RATE, the drag limits.
     */
    protected int mHeaderHeight;
    protected int mFooterHeight;
    /**
     * Written only in moveSpinner.
     */
    protected int mSpinner;

    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected OnMultiPurposeListener mMultiPurposeListener;

    private final int mTouchSlop;
    /**
     * Reference Y of the gesture; when a drag starts it is moved by the slop, so the offset starts
     * at 0 instead of jumping by the slop.
     */
    private float mTouchY;
    private boolean mIsBeingDragged;
    /**
     * 拖动方向：1 下拉，-1 上拉
     */
    private int mDragDirection;
    /**
     * True between an accepted nested scroll and its stop; both touch handlers return early
     * meanwhile.
     */
    private boolean mNestedInProgress;
    /**
     * Scroll distance in px that the content could not use, positive toward the header side; the
     * spinner is half of it.
     */
    private int mTotalUnconsumed;
    /**
     * The one running spinner animation; starting another cancels it first.
     */
    private ValueAnimator mAnimator;

    /**
     * Handed to DesignUtil and exposes only this layout.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    //<editor-fold desc="布局">
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first header and first footer found are taken, and the first child that is neither
        // becomes the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mFooter != null) {
            // Applies a no-more-data flag set before inflation finished, since the footer did not
            // exist then.
            mFooter.setNoMoreData(mNoMoreData);
        }
        // The first callback value gates pulling down and the second gates pulling up.
        DesignUtil.checkCoordinatorLayout(mContent, mKernel, new CoordinatorLayoutListener() {
            @Override
            public void onCoordinatorUpdate(boolean enable, boolean consumed) {
                mCoordinatorRefresh = enable;
                mCoordinatorLoadMore = consumed;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // Every child's width is resolved against the parent spec minus horizontal padding.
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            int childHeightSpec;
            // Only the content is sized to the layout's height.
            if (child == mContent) {
                childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            } else if (lp.height > 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                // Header and footer take their own height, never the layout's.
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
            // The layout is as wide as its widest child but as tall as the content only, because
            // header and footer sit outside it.
            width = Math.max(width, child.getMeasuredWidth());
            if (child == mContent) {
                height = child.getMeasuredHeight();
            }
        }
        // Recorded after measuring, because the drag limits and release thresholds in moveSpinner
        // depend on them.
        mHeaderHeight = mHeader != null ? ((View) mHeader).getMeasuredHeight() : 0;
        mFooterHeight = mFooter != null ? ((View) mFooter).getMeasuredHeight() : 0;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top;
        // Without visible content, contentBottom stays at the top padding and the footer is placed
        // there.
        if (mContent != null && mContent.getVisibility() != GONE) {
            contentBottom = top + mContent.getMeasuredHeight();
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), contentBottom);
        }
        if (mHeader != null) {
            View header = (View) mHeader;
            // The header ends where the content begins and the footer starts where it ends, both
            // outside the layout's bounds, so they appear only once mSpinner translates
            // everything.
            header.layout(left, top - mHeaderHeight, left + header.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            View footer = (View) mFooter;
            footer.layout(left, contentBottom, left + footer.getMeasuredWidth(), contentBottom + mFooterHeight);
        }
    }
    //</editor-fold>

    //<editor-fold desc="触摸">
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a nested scroll is running, the gesture is left to the nested-scroll callbacks.
        if (!isEnabled() || mContent == null || mNestedInProgress) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture away from the content once a drag has
        // started.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null || mNestedInProgress) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming DOWN makes the later MOVE and UP events come here when no child took
                // the gesture.
                mTouchY = ev.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDragIfNeeded(ev.getY());
                }
                if (mIsBeingDragged) {
                    // Half the finger travel: moving 100 px past the start gives an offset of 50.
                    int offset = (int) ((ev.getY() - mTouchY) * DRAG_RATE);
                    // The drag keeps its direction: pulling back past the start stops at 0.
                    offset = mDragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset);
                    moveSpinner(offset, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Release decides from the state the drag left behind whether to refresh, load
                    // or close.
                    release();
                }
                return true;
        }
        return true;
    }

    /**
     * Starts a drag once the finger has moved past the touch slop toward a side that may be pulled
     * and the content cannot scroll further that way.
     */
    private void startDragIfNeeded(float y) {
        float dy = y - mTouchY;
        // Example with a slop of 8: the finger moves down 20 px while the content is at its top,
        // so the drag starts with mTouchY advanced by 8. The first offset is then (20-8)*0.5 = 6.
        if (dy > mTouchSlop && canPullDown() && !mContent.canScrollVertically(-1)) {
            mTouchY += mTouchSlop;
            mDragDirection = 1;
            mIsBeingDragged = true;
        } else if (dy < -mTouchSlop && canPullUp() && !mContent.canScrollVertically(1)) {
            // With automatic loading and data left, no drag starts; the footer opens and loading
            // begins right away.
            if (mEnableAutoLoadMore && !mNoMoreData) {
                autoLoadMore();
                return;
            }
            mTouchY -= mTouchSlop;
            mDragDirection = -1;
            mIsBeingDragged = true;
        }
    }

    private boolean canPullDown() {
        // Pulling down needs refresh enabled, the coordinator gate open, and the layout idle.
        return mEnableRefresh && mCoordinatorRefresh && mState == RefreshState.None;
    }

    private boolean canPullUp() {
        // After all data has loaded, pulling up is allowed only if the footer may follow.
        return mEnableLoadMore && mCoordinatorLoadMore && mState == RefreshState.None
                && (!mNoMoreData || mEnableFooterFollowWhenLoadFinished);
    }

    //<editor-fold desc="嵌套滚动">
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are accepted, and only while the layout is idle.
        return mEnableNestedScroll && isEnabled() && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0
                && mState == RefreshState.None;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        mNestedInProgress = true;
        // Each nested scroll starts counting from zero.
        mTotalUnconsumed = 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // A pulled-out header (footer) is pushed back before the content scrolls again.
        if ((mTotalUnconsumed > 0 && dy > 0) || (mTotalUnconsumed < 0 && dy < 0)) {
            // Only what was pulled out is taken back, and the rest goes to the content. With 40
            // pulled and a scroll of 60, 40 is consumed and the spinner returns to 0; a scroll of
            // 10 leaves 30, so the spinner is 15.
            int take = Math.abs(dy) > Math.abs(mTotalUnconsumed) ? mTotalUnconsumed : dy;
            mTotalUnconsumed -= take;
            consumed[1] = take;
            moveSpinner((int) (mTotalUnconsumed * DRAG_RATE), true);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Negative dyUnconsumed means the content is at its top and the scroll goes further up.
        // -30 makes the total 30 and the spinner 15.
        if (dyUnconsumed < 0 && (mTotalUnconsumed > 0 || canPullDown())) {
            mTotalUnconsumed -= dyUnconsumed;
            moveSpinner((int) (mTotalUnconsumed * DRAG_RATE), true);
        } else if (dyUnconsumed > 0 && (mTotalUnconsumed < 0 || canPullUp())) {
            // As with touch, the first over-scroll at the bottom, with data left, starts loading
            // instead of pulling.
            if (mTotalUnconsumed == 0 && mEnableAutoLoadMore && !mNoMoreData) {
                autoLoadMore();
                return;
            }
            mTotalUnconsumed -= dyUnconsumed;
            moveSpinner((int) (mTotalUnconsumed * DRAG_RATE), true);
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        mNestedInProgress = false;
        // Release runs only if this nested scroll actually moved the spinner.
        if (mTotalUnconsumed != 0) {
            mTotalUnconsumed = 0;
            release();
        }
    }
    //</editor-fold>
    //</editor-fold>

    //<editor-fold desc="移动与状态">
    /**
     * Moves the header, content and footer by spinner; while dragging, the state follows the
     * distance (pulled past the header's / footer's height means release to refresh / load).
     */
    protected void moveSpinner(int spinner, boolean isDragging) {
        int maxDown = (int) (mHeaderHeight * MAX_DRAG_RATE);
        int maxUp = (int) (mFooterHeight * MAX_DRAG_RATE);
        if (isDragging) {
            // Limits apply only while dragging; animations pass exact targets such as the header
            // height or 0.
            spinner = Math.max(-maxUp, Math.min(maxDown, spinner));
        }
        mSpinner = spinner;
        if (mContent != null) {
            // Translation moves the views without a new layout pass.
            mContent.setTranslationY(spinner);
        }
        if (mHeader != null) {
            ((View) mHeader).setTranslationY(spinner);
        }
        if (mFooter != null) {
            ((View) mFooter).setTranslationY(spinner);
        }
        if (isDragging) {
            if (spinner > 0) {
                // Example with a 100 px header: a spinner of 60 gives PullDownToRefresh, and 100
                // or more gives ReleaseToRefresh.
                setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else if (spinner < 0) {
                setState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            } else {
                setState(RefreshState.None);
            }
        }
        if (mHeader != null && spinner >= 0) {
            // The header gets the pulled fraction of its height, e.g. 150/100 = 1.5, with 0 when
            // its height is 0.
            mHeader.onMoving(isDragging, mHeaderHeight > 0 ? spinner * 1f / mHeaderHeight : 0, spinner, mHeaderHeight, maxDown);
        }
        if (mFooter != null && spinner <= 0) {
            // The footer gets the distance as a positive value, so it handles the same ranges as
            // the header.
            mFooter.onMoving(isDragging, mFooterHeight > 0 ? -spinner * 1f / mFooterHeight : 0, -spinner, mFooterHeight, maxUp);
        }
    }

    /**
     * 手指松开：拉够了就开始刷新（加载），否则收回
     */
    private void release() {
        // Any state other than the two release states, such as a short pull, closes the spinner.
        switch (mState) {
            case ReleaseToRefresh:
                refreshReleased();
                break;
            case ReleaseToLoad:
                if (!mNoMoreData) {
                    autoLoadMore();
                    break;
                }
                // 全部加载完成时只显示底部，不加载
            default:
                closeSpinner();
                break;
        }
    }

    private void closeSpinner() {
        // The state returns to None only when the close animation ends, so no new pull can start
        // halfway through.
        animateSpinner(0, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.None);
            }
        });
    }

    private void animateSpinner(int target, final Runnable onEnd) {
        if (mAnimator != null) {
            // The end callback of the cancelled animation is skipped by its canceled flag, so its
            // pending state change never happens.
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == target) {
            // Already at the target: onEnd runs immediately, with no animation.
            onEnd.run();
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Animation frames pass false, so the drag limits and distance-based state changes
                // are skipped.
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The field is cleared only if it still points to this animator, so a newer
                // animation's reference is kept.
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (!canceled) {
                    onEnd.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void startRefreshing() {
        // The state is set before the callbacks so listeners already see Refreshing; the header
        // animation receives its height and drag limit.
        setState(RefreshState.Refreshing);
        if (mHeader != null) {
            mHeader.onStartAnimator(this, mHeaderHeight, (int) (mHeaderHeight * MAX_DRAG_RATE));
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onRefresh(this);
        }
    }

    private void startLoading() {
        setState(RefreshState.Loading);
        if (mFooter != null) {
            mFooter.onStartAnimator(this, mFooterHeight, (int) (mFooterHeight * MAX_DRAG_RATE));
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onLoadMore(this);
        }
    }

    /**
     * Opens the header to its height, then refreshes.
     */
    private void refreshReleased() {
        // RefreshReleased is set at once, so no new pull starts while the header opens.
        setState(RefreshState.RefreshReleased);
        animateSpinner(mHeaderHeight, new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        });
    }

    private void autoLoadMore() {
        // Clearing the drag flag makes the remaining MOVE events of the same gesture leave the
        // spinner alone.
        mIsBeingDragged = false;
        setState(RefreshState.LoadReleased);
        animateSpinner(-mFooterHeight, new Runnable() {
            @Override
            public void run() {
                startLoading();
            }
        });
    }

    protected void setState(RefreshState state) {
        RefreshState oldState = mState;
        // Repeating the same state notifies no one, so moveSpinner can set it on every frame.
        if (oldState == state) {
            return;
        }
        mState = state;
        // Order of notification: header, footer, then the multi-purpose listener.
        if (mHeader != null) {
            mHeader.onStateChanged(this, oldState, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, oldState, state);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onStateChanged(this, oldState, state);
        }
    }
    //</editor-fold>

    //<editor-fold desc="RefreshLayout">
    @Override
    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
    }

    @Override
    public void setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        mEnableFooterFollowWhenLoadFinished = enabled;
    }

    @Override
    public void setEnableNestedScroll(boolean enabled) {
        mEnableNestedScroll = enabled;
    }

    @Override
    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        // One object serves both refresh and load, so it fills both listener fields.
        mLoadMoreListener = listener;
    }

    /**
     * 设置全部加载完成（底部显示没有更多数据，不再加载）或者取消
     */
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
    }

    public RefreshState getState() {
        return mState;
    }

    /**
     * 直接设置状态（通知头部、底部和监听）
     */
    public void setRefreshState(RefreshState state) {
        // Only the state changes; the spinner does not move and no listener's onRefresh or
        // onLoadMore is called.
        setState(state);
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /**
     * Opens the header after delayed ms and then refreshes.
     * @return false while a refresh or load runs, or when refresh is disabled
     */
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        // Set right away so that other refresh, load or pull requests are rejected during the
        // delay.
        setState(RefreshState.RefreshReleased);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed open runs only if nothing changed the state in the meantime.
                if (mState == RefreshState.RefreshReleased) {
                    refreshReleased();
                }
            }
        }, delayed);
        return true;
    }

    /**
     * 静默刷新：不拉出头部，直接进入刷新状态并回调刷新监听，结束时照常调用 finishRefresh
     */
    public void refreshSilent() {
        if (mState != RefreshState.None) {
            return;
        }
        startRefreshing();
    }

    /**
     * A finished refresh reloads from the first page, so no-more-data is cleared.
     */
    @Override
    public void finishRefresh() {
        if (mState != RefreshState.Refreshing) {
            return;
        }
        // Cleared even if the refresh is closed without any animation.
        setNoMoreData(false);
        // A silent refresh never moved the header, so there is nothing to close.
        if (mSpinner == 0) {
            setState(RefreshState.None);
            return;
        }
        finish(mHeader, RefreshState.RefreshFinish);
    }

    @Override
    public void finishLoadMore() {
        if (mState != RefreshState.Loading) {
            return;
        }
        finish(mFooter, RefreshState.LoadFinish);
    }

    /**
     * Lets the header (footer) show its finish for the delay it asks, then closes it.
     */
    private void finish(RefreshInternal part, RefreshState state) {
        // The part returns how many milliseconds to show its finish; without one, the spinner
        // closes with no delay.
        int delay = part != null ? part.onFinish(this, true) : 0;
        setState(state);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                closeSpinner();
            }
        }, delay);
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        // no-more-data is set even if no load was running, because finishLoadMore then just
        // returns.
        finishLoadMore();
        setNoMoreData(true);
    }
    //</editor-fold>
}
