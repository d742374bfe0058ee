package com.pingan.smartrefresh.layout.listener;

import com.pingan.smartrefresh.layout.api.RefreshLayout;
import com.pingan.smartrefresh.layout.constant.RefreshState;

/**
 * Does nothing on each callback, so a subclass overrides only the ones it needs.
 */
public class SimpleMultiPurposeListener implements OnMultiPurposeListener {

    /**
     * Empty bodies, so a subclass that only wants state changes need not write refresh or
     * load-more handlers.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
