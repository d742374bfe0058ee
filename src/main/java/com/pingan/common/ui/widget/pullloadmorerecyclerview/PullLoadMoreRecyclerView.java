/*
 * A FrameLayout that puts a RecyclerView inside a smart-refresh RefreshLayout with a classic
 * header and a load-more footer, and turns refresh and load-more gestures into calls on a
 * PullLoadMoreListener. Gesture callbacks check network connectivity first: with no connection
 * they show a toast and end the gesture, otherwise refresh() or loadMore() forward to the
 * listener. A RecyclerViewOnScroll attached to the list enables pull-to-refresh only at the top
 * and calls loadMore() when the last item is reached. The caller ends each round with
 * setPullLoadMoreCompleted(), which clears the isLoadMore guard, and calls setHasMore(false) so
 * later loads end in the no-more footer. An EmptyLayout is created on first use and laid over the
 * list for empty or error states.
 */
package com.pingan.common.ui.widget.pullloadmorerecyclerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.pingan.common.core.toast.ToastN;
import com.pingan.common.ui.R;
import com.pingan.common.ui.widget.EmptyLayout;
import com.pingan.smartrefresh.layout.api.RefreshLayout;
import com.pingan.smartrefresh.layout.footer.ZnLoadMoreFooter;
import com.pingan.smartrefresh.layout.header.ClassicsHeader;
import com.pingan.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * 实现下拉刷新上拉加载更多（具体参见{@link PullLoadMoreListener}）。
 * <p/>
 * 通过{@link PullLoadMoreListener}接口实现刷新或者加载更多时的逻辑处理。
 * <p/>
 * 通过{@link #setLinearLayout()}设置{@link LinearLayoutManager}。
 * 通过{@link #setGridLayout(int)}设置{@link GridLayoutManager}。
 * 通过{@link #setStaggeredGridLayout(int)}设置{@link StaggeredGridLayoutManager}。
 * <p/>
 * 可通过{@link #getRecyclerView()}获取{@link RecyclerView}并进行相关设置。
 * <p/>
 * 通过{@link #setAdapter(RecyclerView.Adapter)}设置适配器。
 * <p/>
 * 通过{@link #setHasMore(boolean)}设置数据是否全部加载完成。
 * <p/>
 * 通过{@link #setPullLoadMoreCompleted()}通知加载完数据。
 */
public class PullLoadMoreRecyclerView extends FrameLayout {


    /**
     * 用来展示列表的{@link RecyclerView}
     */
    private RecyclerView mRecyclerView;

    /**
     * 刷新监听器
     */
    private PullLoadMoreListener mPullLoadMoreListener;

    /**
     * 数据适配器
     */
    private RecyclerView.Adapter mListAdapter;
    /**
     * Null until the first setEmptyView call reaches the creation step; after that the same
     * instance is reused and only its content and visibility change.
     */
    private EmptyLayout mEmptyLayout;
    /**
     * Read by loadMore() and by the scroll listener; when false, loadMore() shows the no-more
     * footer instead of calling the listener, and scrolling to the bottom starts nothing.
     */
    private boolean hasMore = true;
    /**
     * Guards against overlapping loads. It is set true by the load-more gesture, by the scroll
     * listener and by requestLoadMoreEnable, and cleared only by setPullLoadMoreCompleted or
     * setIsLoadMore(false); while true, the scroll listener starts no load.
     */
    private boolean isLoadMore = false;
    /**
     * The caller's setting for pull-to-refresh, kept apart from the refresh layout's live flag,
     * which the scroll listener keeps switching. It also picks the empty-view delay, 650 ms when
     * true and 0 when false.
     */
    private boolean pullRefreshEnable = true;
    /**
     * Read only by the scroll listener. Setting it false stops loads triggered by scrolling, but
     * not the refresh layout's own load-more gesture.
     */
    private boolean pushRefreshEnable = true;

    private Context mContext;
    /**
     * Bound to the main looper, so the delayed runnables in backToTop and setEmptyView touch views
     * on the UI thread.
     */
    private Handler mHandler;
    private ClassicsHeader mHeader;
    private RefreshLayout mRefreshLayout;
    SimpleMultiPurposeListener mRefreshListener;
    private ZnLoadMoreFooter mFooterView;
    /**
     * String resource used for the no-data text by setEmptyView(boolean) only; setNoDataString
     * replaces it.
     */
    private int mNodataString = R.string.no_data;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this frame before initView, because initView finds the
        // refresh layout, header, list and footer by id.
        inflate(getContext(), R.layout.common_recycler_pull_loadmore_layout, this);
        initView(context);
    }

    private void initData() {
        mHandler = new Handler(Looper.getMainLooper());
        mRefreshListener = new SimpleMultiPurposeListener() {


            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // With no connection the listener is never called. finishRefresh ends the gesture
                // so the header does not keep spinning.
                if (!NetworkUtils.isConnected()) {
                    ToastN.show(mContext, mContext.getString(R.string.data_load_net_error),Toast.LENGTH_SHORT);
                    refreshLayout.finishRefresh();
                } else {
                    refresh();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (!NetworkUtils.isConnected()) {
                    ToastN.show(mContext, mContext.getString(R.string.data_load_net_error),Toast.LENGTH_SHORT);
                    refreshLayout.finishLoadMore();
                } else {
                    // The flag is set before loadMore so that a scroll event arriving during the
                    // load does not start a second one.
                    isLoadMore = true;
                    loadMore();
                }
            }
        };

        mRefreshLayout.setOnMultiPurposeListener(mRefreshListener);
        // The load-more gesture starts enabled. setEmptyView turns it off, and
        // setLoadMoreEnable(true) or requestLoadMoreEnable turn it back on.
        mRefreshLayout.setEnableLoadMore(true);
    }

    private void initView(Context context) {
        mContext = context;
        mRefreshLayout = ((RefreshLayout) findViewById(R.id.swipeRefreshLayout));
        // The refresh layout's own automatic load on reaching the bottom is turned off; the bottom
        // case is handled by RecyclerViewOnScroll.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        mHeader = ((ClassicsHeader) findViewById(R.id.classics_refresh_head));
        // initData registers its listener on mRefreshLayout, so it must run after the lookup above
        // has assigned that field.
        initData();
        mRecyclerView = ((RecyclerView) findViewById(R.id.recycler_view));
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The scroll listener holds this view and calls back into it on every scroll to switch
        // refresh on or off and to start loads.
        mRecyclerView.addOnScrollListener(new RecyclerViewOnScroll(this));
        mFooterView = ((ZnLoadMoreFooter) findViewById(R.id.footerView));
        mFooterView.setLoadingMoreStr(R.string.srl_footer_loading);
        mFooterView.setNoMoreStr(R.string.srl_footer_nothing);
    }

    /**
     * Does nothing if the header was not found in the inflated layout.
     */
    public void setReleaseString(int id) {
        if (mHeader != null) {
            mHeader.setRefreshReleaseString(id);
        }
    }

    /**
     * 设置{@link LinearLayoutManager}。
     */
    public void setLinearLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

    }

    /**
     * 设置{@link GridLayoutManager}。
     *
     * @param count 设置一行的item的个数。
     */
    public void setGridLayout(int count) {
        // count is the number of spans per row; GridLayoutManager rejects a count below 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, count);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * 设置{@link StaggeredGridLayoutManager}。
     *
     * @param count 设置一行的item的个数。
     */
    public void setStaggeredGridLayout(int count) {
        // The scroll listener reads positions only from a ZNStaggeredGridLayout. A plain
        // StaggeredGridLayoutManager set through getRecyclerView() would leave its positions at 0,
        // so scrolling would never trigger load-more.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new ZNStaggeredGridLayout(count, OrientationHelper.VERTICAL);
        // With GAP_HANDLING_NONE the manager does not move items to fill gaps by itself;
        // RecyclerViewOnScroll calls invalidateSpanAssignments when scrolling stops.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
    }

    /**
     * 获取{@link RecyclerView}中设置的{@link RecyclerView.LayoutManager}。
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    /**
     * 获取{@link RecyclerView}。
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 设置{@link RecyclerView}的ItemAnimator。
     */
    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        mRecyclerView.setItemAnimator(itemAnimator);
    }

    //add ItemDecoration
    public void addItemDecoration(RecyclerView.ItemDecoration decor, int index) {
        mRecyclerView.addItemDecoration(decor, index);
    }

    // add ItemDecoration
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.addItemDecoration(decor);
    }

    /**
     * 通过{@link RecyclerView#scrollToPosition(int position)}方法使{@link RecyclerView}滚动到头部
     * （RecyclerView 直接滚到头部并非平滑的滚动）。
     */
    public void scrollToTop() {
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 设置Adapter。
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter is ignored, so the previous adapter stays attached.
        if (adapter != null) {
            mListAdapter = adapter;
            mRecyclerView.setAdapter(mListAdapter);
        }
    }


    /**
     * 设置是否可以下拉刷新。
     */
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        this.pullRefreshEnable = pullRefreshEnable;
        // Applied at once, but the scroll listener re-evaluates refresh on the next scroll and
        // re-enables it at the top only if this stored value is true.
        setRefreshEnable(this.pullRefreshEnable);
    }

    /**
     * Turns the load-more gesture back on and calls the listener's onLoadMore directly. Unlike the
     * gesture path, this skips the network check and the hasMore test.
     */
    public void requestLoadMoreEnable() {
        if(mRefreshLayout!=null)
            mRefreshLayout.setEnableLoadMore(true);
        isLoadMore = true;
        if (mPullLoadMoreListener != null) {
            mPullLoadMoreListener.onLoadMore();
        }
    }

    public void setLoadMoreEnable(boolean enabled)
    {
        mRefreshLayout.setEnableLoadMore(enabled);
    }

    /**
     * 判断是否可以下拉刷新。
     */
    public boolean getPullRefreshEnable() {
        return pullRefreshEnable;
    }

    /**
     * 设置是否可以下拉刷新。
     */
    public void setRefreshEnable(boolean enabled) {
        // Changes only the refresh layout's live flag, not pullRefreshEnable; the scroll listener
        // overwrites it on the next scroll.
        mRefreshLayout.setEnableRefresh(enabled);
    }

    /**
     * 判断是否可以上拉刷新。
     */
    public boolean getPushRefreshEnable() {
        return pushRefreshEnable;
    }

    /**
     * 设置是否可以上拉刷新。
     */
    public void setPushRefreshEnable(boolean pushRefreshEnable) {
        this.pushRefreshEnable = pushRefreshEnable;
    }

    /**
     * 触发带头部动画的下拉刷新。
     */
    public void requestRefreshWithHeader() {
        if(mRefreshLayout!=null)
            mRefreshLayout.autoRefresh();
    }

    /**
     * 下拉刷新。
     */
    public void refresh() {
        // Only forwards to the listener. It does not reset hasMore or the no-more footer, so a
        // caller reloading from the start sets hasMore itself.
        if (mPullLoadMoreListener != null) {
            mPullLoadMoreListener.onRefresh();


        }
    }

    /**
     * 上拉刷新。
     */
    public void loadMore() {
        if (mPullLoadMoreListener != null) {
            // When no more data is expected, the listener is not called and the footer switches to
            // its no-more state.
            if (hasMore) {
                mPullLoadMoreListener.onLoadMore();
            } else {
                setNoMore();
            }
        }
    }

    /**
     * 设置已经加载完全部数据。
     */
    protected void setNoMore() {
        // The pending load-more is ended first, then the footer is marked as having no more data.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishLoadMoreWithNoMoreData();
        mRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
    }

    public void setNoDataString(int id)
    {
        mNodataString = id;
    }

    //listener
    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Shows the fixed error icon and text when isError is true, otherwise the default no-data icon
     * with nodataTextId. A click re-enables refresh if pullRefreshEnable allows it, calls
     * refresh() and hides the empty layout.
     */
    public void setEmptyView(boolean isError, int nodataTextId) {
            setEmptyView(isError ? R.drawable.network_error_icon : R.drawable.network_no_data_icon,
                    getResources().getString(isError ? R.string.data_load_failed : nodataTextId), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (PullLoadMoreRecyclerView.this.pullRefreshEnable) {
                                PullLoadMoreRecyclerView.this.mRefreshLayout.setEnableRefresh(true);
                            }
                            refresh();
                            mEmptyLayout.setVisibility(GONE);
                        }
                    });

    }

    /**
     * Same as the overload above, except that the no-data case uses the caller's image
     * nodataImgId.
     */
    public void setEmptyView(boolean isError, int nodataTextId, int nodataImgId) {
        setEmptyView(isError ? R.drawable.network_error_icon : nodataImgId,
                getResources().getString(isError ? R.string.data_load_failed : nodataTextId), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PullLoadMoreRecyclerView.this.pullRefreshEnable) {
                            PullLoadMoreRecyclerView.this.mRefreshLayout.setEnableRefresh(true);
                        }
                        refresh();
                        mEmptyLayout.setVisibility(GONE);
                    }
                });

    }

    /**
     * Does nothing before the first setEmptyView call has created the layout.
     */
    public void setEmptyViewVisible(boolean isVisible) {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(isVisible?VISIBLE:GONE);
        }
    }

    /**
     * Uses mNodataString as the no-data text, which setNoDataString can change.
     */
    public void setEmptyView(boolean isError) {
        setEmptyView(isError ? R.drawable.network_error_icon : R.drawable.network_no_data_icon,
                getResources().getString(isError ? R.string.data_load_failed : mNodataString), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PullLoadMoreRecyclerView.this.pullRefreshEnable) {
                            PullLoadMoreRecyclerView.this.mRefreshLayout.setEnableRefresh(true);
                        }
                        refresh();
                        mEmptyLayout.setVisibility(GONE);
                    }
                });
    }

    /**
     * Passing 0 as the button resource selects the EmptyLayout variant without a button.
     */
    public void setEmptyView(int imgId, String text, OnClickListener clickListener) {
        setEmptyView(imgId, text, 0, clickListener);
    }

    public void backToTop()
    {
        // The smooth scroll to the first item starts 100 ms after this call, on the main thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }, 100L);
    }

    public void setEmptyView(int imgId, String text, int btnResId, OnClickListener clickListener) {

        // mRefreshLayout is assigned in the constructor, so this branch only hides any existing
        // empty layout and returns.
        if(mRefreshLayout==null) {
            if (mEmptyLayout != null)
                mEmptyLayout.setVisibility(GONE);
            return;
        }


        // The empty state turns off load-more and turns refresh on, so the user can pull to retry;
        // load-more stays off until setLoadMoreEnable(true) or requestLoadMoreEnable.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        // Created once, on first use, and added to fill this frame. Later calls reuse it.
        if (mEmptyLayout == null)
        {
            mEmptyLayout = new EmptyLayout(getContext());
            // Added last with MATCH_PARENT, so it fills this frame and is drawn above the refresh
            // layout.
            addView(mEmptyLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Kept invisible while its content is set, then shown by the delayed runnable below.
        mEmptyLayout.setVisibility(INVISIBLE);
        mEmptyLayout.setImageSize(240, 153);
        // A btnResId of 0 means no button, so the three-argument setAllEmptyText is used.
        if (btnResId == 0) {
            mEmptyLayout.setAllEmptyText(imgId, text, clickListener);
        } else {
            mEmptyLayout.setAllEmptyText(imgId, text, btnResId, clickListener);
        }

        // For example, with pullRefreshEnable true the empty layout appears 650 ms after this
        // call. With false, the delay is 0, so it appears on the next pass of the main loop.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEmptyLayout.setVisibility(VISIBLE);
            }
        },pullRefreshEnable?650L:0);
    }

    /**
     * Call this after every refresh or load-more result. It ends both animations and clears
     * isLoadMore; without it, the scroll listener never starts another load.
     */
    public void setPullLoadMoreCompleted() {
        mRefreshLayout.finishRefresh();
        isLoadMore = false;
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 设置{@link PullLoadMoreListener}。
     */
    public void setOnPullLoadMoreListener(PullLoadMoreListener pullLoadMoreListener) {
        this.mPullLoadMoreListener = pullLoadMoreListener;
    }

    /**
     * 判断是否正在上拉刷新。
     */
    public boolean isLoadMore() {
        return isLoadMore;
    }

    /**
     * 设置是否正在上拉刷新。
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    /**
     * 判断是否还有更多的数据。
     */
    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * 设置是否还有更多的数据。
     */
    public void setHasMore(boolean hasMore) {
        // Setting false makes the next loadMore show the no-more footer. Nothing here sets it back
        // to true, so the caller must do that when reloading.
        this.hasMore = hasMore;
    }


}
