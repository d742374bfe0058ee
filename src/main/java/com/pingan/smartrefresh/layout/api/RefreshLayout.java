/*
 * Declares what users of a refresh layout can control: switches for refresh, load-more, auto
 * loading, footer follow and nested scrolling, one listener for all events, a call that starts a
 * refresh, and calls that end a refresh or load.
 */
package com.pingan.smartrefresh.layout.api;

import com.pingan.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * 刷新布局
 */
public interface RefreshLayout {

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    /**
     * 内容滚动到底部时直接开始加载，不必再拉出底部松手
     */
    void setEnableAutoLoadMore(boolean enabled);

    /**
     * 全部加载完成后，上拉仍然拉出底部（显示没有更多数据），但不再加载
     */
    void setEnableFooterFollowWhenLoadFinished(boolean enabled);

    /**
     * 是否接受内容的嵌套滚动
     */
    void setEnableNestedScroll(boolean enabled);

    void setOnMultiPurposeListener(OnMultiPurposeListener listener);

    /**
     * 显示刷新动画并开始刷新
     * @return 是否开始了刷新（正在刷新、加载或者不允许刷新时返回 false）
     */
    boolean autoRefresh();

    void finishRefresh();

    void finishLoadMore();

    /**
     * 结束加载并标记全部加载完成
     */
    void finishLoadMoreWithNoMoreData();
}
