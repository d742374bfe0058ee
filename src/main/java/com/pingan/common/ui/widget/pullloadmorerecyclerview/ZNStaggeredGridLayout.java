package com.pingan.common.ui.widget.pullloadmorerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * StaggeredGridLayoutManager that survives a layout pass over data that changed under it (the
 * known "Inconsistency detected" IndexOutOfBoundsException): that pass is dropped and the next one
 * lays the list out again.
 */
public class ZNStaggeredGridLayout extends StaggeredGridLayoutManager {

    public ZNStaggeredGridLayout(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; that pass is dropped and the next one lays out
        // again. Other exceptions still propagate.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
