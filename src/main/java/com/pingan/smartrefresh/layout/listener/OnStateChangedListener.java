package com.pingan.smartrefresh.layout.listener;

import com.pingan.smartrefresh.layout.api.RefreshLayout;
import com.pingan.smartrefresh.layout.constant.RefreshState;

/**
 * Receives every state transition, with both the previous and the new state.
 */
public interface OnStateChangedListener {
    /***
     *  状态改变事件
     * @param refreshLayout RefreshLayout
     * @param oldState 之前的状态
     * @param newState 当前状态
     */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
