/*
 * Controls drag behaviour for the label list, with swiping turned off and long-press dragging
 * disabled. A drag only starts through ItemTouchHelper.startDrag. Each accepted move and each
 * change in drag state is passed to the OnItemDragListener, which updates the data.
 */
package com.pingan.zhiniao.ui.labelseletion;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.pingan.common.core.log.ZNLog;
import com.pingan.zhiniao.ui.labelseletion.listener.OnItemDragListener;

public class ItemDragHelperCallBack extends ItemTouchHelper.Callback {

    private OnItemDragListener onChannelDragListener;


    public ItemDragHelperCallBack(OnItemDragListener onItemDragListener) {
        onChannelDragListener = onItemDragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Grids allow dragging in all four directions. Other layout managers allow only vertical
        // dragging.
        int dragFlags = (manager instanceof GridLayoutManager) || (manager instanceof StaggeredGridLayoutManager) ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        // Moves between different view types are refused, so a label can be reordered only among
        // labels of its own type and never onto a title row.
        if (srcViewHolder.getItemViewType() != targetViewHolder.getItemViewType()) {
            return false;
        }
        if (onChannelDragListener != null) {
            // Adapter positions are passed straight on; the listener moves the data and notifies
            // the adapter.
            onChannelDragListener.onItemMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        ZNLog.d("DragTagViewHelper","onSelectedChanged actionState = " + actionState);
        if (onChannelDragListener != null) {
            onChannelDragListener.onSelectedChanged(actionState);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }


}
