/*
 * A SwipeRefreshLayout refresh listener that keeps a reference to a PullLoadMoreRecyclerView, but
 * whose onRefresh does nothing, so the refresh gesture is ignored.
 */
package com.pingan.common.ui.widget.pullloadmorerecyclerview;

import android.support.v4.widget.SwipeRefreshLayout;

public class SwipeRefreshLayoutOnRefresh implements SwipeRefreshLayout.OnRefreshListener {

    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;

    public SwipeRefreshLayoutOnRefresh(PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
        super();
        this.mPullLoadMoreRecyclerView = pullLoadMoreRecyclerView;
    }

    @Override
    public void onRefresh() {
    }
}
