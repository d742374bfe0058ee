package com.pingan.zhiniao.ui.labelseletion.listener;

import java.util.List;

/**
 * Called when the grid leaves edit mode, with the labels of each section in display order.
 */
public interface OnEditFinishListener<T> {
    /**
     * always holds the always-selected labels, kept apart from selected.
     */
    void onEditFinish(List<T> selected, List<T> unselected, List<T> always);
}
