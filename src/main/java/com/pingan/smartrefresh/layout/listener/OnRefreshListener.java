package com.pingan.smartrefresh.layout.listener;

import com.pingan.smartrefresh.layout.api.RefreshLayout;

/**
 * 下拉刷新监听
 */
public interface OnRefreshListener {
    /***下拉刷新回调****/
    void onRefresh(RefreshLayout refreshLayout);
}
