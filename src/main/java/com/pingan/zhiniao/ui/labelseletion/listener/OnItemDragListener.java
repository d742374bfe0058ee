/*
 * Declares the callbacks the selection grid raises as a label is dragged, clicked or moved between
 * sections, and the integer codes that tell its rows apart.
 */
package com.pingan.zhiniao.ui.labelseletion.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pingan.zhiniao.ui.labelseletion.model.Label;
import com.pingan.zhiniao.ui.labelseletion.model.LabelSelectionItem;

/**
 * Drags, clicks and section changes of the selection grid, and the item type codes.
 */
public interface OnItemDragListener<T extends Label> {
    /**
     * Interface fields, so public static final; these are the item types LabelSelectionItem
     * stores.
     */
    int itemUnselected = 1;
    int itemUnselectedTitle = 2;
    int itemSelected = 3;
    int itemSelectedAlways = 4;
    int itemSelectedTitle = 5;

    void onStarDrag(RecyclerView.ViewHolder viewHolder);

    void onSelectItemClick(View view, T item);

    void onLabelTypeChanged(LabelSelectionItem<T> itemLabel);

    void onItemMove(int fromPosition, int toPosition);

    void onSelectedChanged(int actionState);
}
