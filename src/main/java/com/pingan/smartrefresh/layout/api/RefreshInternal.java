package com.pingan.smartrefresh.layout.api;

import com.pingan.smartrefresh.layout.listener.OnStateChangedListener;

/**
 * What the refresh layout calls on its header and footer while it moves them.
 */
public interface RefreshInternal extends OnStateChangedListener {
    /**
     * 拖动或者动画移动时调用
     * @param isDragging 是否由手指拖动
     * @param percent 移动距离与自身高度的比例（1 为刚好完全拉出）
     * @param offset 移动距离
     * @param height 自身高度
     * @param maxDragHeight 最大拖动高度
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /**
     * 开始刷新或加载时调用
     */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * 刷新或加载结束时调用
     * @return 收起之前停留的毫秒数
     */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
