package com.pingan.smartrefresh.layout.listener;

/**
 * Called by DesignUtil each time an AppBarLayout's vertical offset changes.
 */
public interface CoordinatorLayoutListener {
    /***
     * 状态更新回调
     * @param enable AppBarLayout 是否已完全展开
     * @param consumed AppBarLayout 是否已完全折叠
     */
    void onCoordinatorUpdate(boolean enable,boolean consumed);
}
