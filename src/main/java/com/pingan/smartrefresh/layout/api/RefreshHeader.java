package com.pingan.smartrefresh.layout.api;

/**
 * 刷新头部，放在 SmartRefreshLayout 里作为子 View
 */
public interface RefreshHeader extends RefreshInternal {
}
