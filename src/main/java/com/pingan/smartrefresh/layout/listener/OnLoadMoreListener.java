package com.pingan.smartrefresh.layout.listener;

import com.pingan.smartrefresh.layout.api.RefreshLayout;

/**
 * 上拉加载更到监听
 */
public interface OnLoadMoreListener {
    /***上拉加载更到回调****/
    void onLoadMore(RefreshLayout refreshLayout);
}
