/*
 * Callbacks the adapter uses to get a layout and view holder for each LabelType, fill each row
 * kind, and follow edit-mode changes; header binders also receive a LabelEditHelper.
 */
package com.pingan.zhiniao.ui.labelseletion;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pingan.zhiniao.ui.labelseletion.model.Label;
import com.pingan.zhiniao.ui.labelseletion.model.LabelSelectionItem;
import com.pingan.zhiniao.ui.labelseletion.model.LabelType;

/**
 * 类描述：使用者配置Label的绑定以及状态变化
 */

public interface LabelSetup<T extends Label> {

    void bindAlwaysSelected(LabelViewHolder holder, LabelSelectionItem<T> labelSelectionItem);

    void bindSelected(LabelViewHolder holder, LabelSelectionItem<T> labelSelectionItem);

    void bindUnSelected(LabelViewHolder holder, LabelSelectionItem<T> labelSelectionItem);

    void bindUnSelectedTitle(LabelViewHolder holder, LabelSelectionItem<T> labelSelectionItem,
            LabelEditHelper helper);

    void bindSelectedTitle(LabelViewHolder holder, LabelSelectionItem<T> labelSelectionItem,
            LabelEditHelper helper);

    int getLayoutRes(LabelType type);

    boolean isEditing();

    /**
     * The adapter calls this once when it is constructed, with false.
     */
    void setIsEditing(boolean isEditing);

    /**
     * Called only on a real edit state change, before the adapter updates its own flag; reason is
     * a short text describing the trigger, such as a long press.
     */
    void chanEditState(RecyclerView recyclerView, boolean isEditing, String reason);

    LabelViewHolder getViewHolder(LabelType type, View view);

    LabelViewHolder getUnSelectedTitleViewHolder();
}
