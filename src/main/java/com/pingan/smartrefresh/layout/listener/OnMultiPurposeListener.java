package com.pingan.smartrefresh.layout.listener;

/**
 * One listener for refresh, load more and every state change.
 */
public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener, OnStateChangedListener {
}
