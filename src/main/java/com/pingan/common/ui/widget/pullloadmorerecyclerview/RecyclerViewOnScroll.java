/*
 * A scroll listener that switches pull-to-refresh on only while the list is at its top and starts
 * a load-more when the last item becomes visible during a forward scroll. On each scroll it reads
 * the first and last visible positions from a grid, linear or ZNStaggeredGridLayout manager, then
 * reads and writes the owning PullLoadMoreRecyclerView's flags. When scrolling stops on a
 * staggered grid, it recomputes the span assignments.
 */
package com.pingan.common.ui.widget.pullloadmorerecyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class RecyclerViewOnScroll extends RecyclerView.OnScrollListener {

    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;

    public RecyclerViewOnScroll(PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
        super();
        this.mPullLoadMoreRecyclerView = pullLoadMoreRecyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                // 停止滚动时重新计算span分配
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other manager leaves both positions at 0, so the list counts as being at the top.
        int lastVisibleItemPosition = 0, firstVisibleItemPosition = 0;
        int totalItemCount = layoutManager.getItemCount();

        // Grid must be tested before linear, because GridLayoutManager extends
        // LinearLayoutManager.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            // The result is -1 when no item is fully visible, for example one item taller than the
            // viewport; the last partly visible item is used then.
            if (lastVisibleItemPosition == -1){
                lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition == -1){
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof ZNStaggeredGridLayout) {
            ZNStaggeredGridLayout staggeredGridLayout = (ZNStaggeredGridLayout) layoutManager;
            int[] lastPositions = new int[staggeredGridLayout.getSpanCount()];
            staggeredGridLayout.findLastCompletelyVisibleItemPositions(lastPositions);
            // The largest position across spans is used; for example, {7, 9} gives 9.
            lastVisibleItemPosition = findMax(lastPositions);

            // The same array is passed in again to receive the first visible positions; only the
            // first span's value is used.
            int[] startPositions = staggeredGridLayout.findFirstVisibleItemPositions(lastPositions);
            firstVisibleItemPosition = startPositions[0];
        }

        // A value of -1 means no item is visible, such as an empty list, and is treated like the
        // top.
        if (firstVisibleItemPosition == 0 || firstVisibleItemPosition == -1) {
            //判断是否滚动到顶部，如果到了顶部就设置下拉刷新有效
            if (mPullLoadMoreRecyclerView.getPullRefreshEnable()){
                mPullLoadMoreRecyclerView.setRefreshEnable(true);
            }
        } else {
            //如果没有到顶部就设置下拉刷新无效
            mPullLoadMoreRecyclerView.setRefreshEnable(false);
        }

        //是否到底部
        if (mPullLoadMoreRecyclerView.getPushRefreshEnable() &&
                mPullLoadMoreRecyclerView.isHasMore() &&
                lastVisibleItemPosition == totalItemCount - 1&&
                !mPullLoadMoreRecyclerView.isLoadMore() &&
                (dx > 0 || dy > 0)) {
            // For example, with 20 items the last visible position must be 19 and dx or dy must be
            // positive. The flag is set before the call so the following scroll events do not
            // repeat the load.
            mPullLoadMoreRecyclerView.setIsLoadMore(true);
            mPullLoadMoreRecyclerView.loadMore();
        }
    }

    private int findMax(int[] ints) {
        // Assumes a non-empty array; its length is the span count.
        int maxValue = ints[0];
        for (int value : ints) {
            if (value > maxValue) {
                maxValue = value;
            }
        }
        return maxValue;
    }
}
