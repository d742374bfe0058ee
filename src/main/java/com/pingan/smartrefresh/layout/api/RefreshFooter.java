package com.pingan.smartrefresh.layout.api;

/**
 * 加载更多底部，放在 SmartRefreshLayout 里作为子 View
 */
public interface RefreshFooter extends RefreshInternal {
    /**
     * 设置数据全部加载完成，之后不再加载更多
     * @return 是否支持全部加载完成的状态
     */
    boolean setNoMoreData(boolean noMoreData);
}
