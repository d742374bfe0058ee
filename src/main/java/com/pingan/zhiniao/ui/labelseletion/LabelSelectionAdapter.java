/*
 * Drives a RecyclerView of labels where each row's integer item type (1 unselected, 2 unselected
 * header, 3 selected, 4 fixed, 5 selected header) is both its state and its view type. Layouts,
 * view holders and row drawing come from a LabelSetup. The adapter attaches shared click,
 * long-click and touch listeners that find their row through view tags. A tap moves a row between
 * the selected and unselected groups by changing its type and calling onMove, which lets
 * DragTagViewHelper choose how the list is reordered. Long presses enter edit mode, and leaving
 * edit mode reports three label lists to OnEditFinishListener.
 */
package com.pingan.zhiniao.ui.labelseletion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.pingan.base.R;
import com.pingan.common.core.toast.ToastN;
import com.pingan.zhiniao.ui.labelseletion.listener.OnEditFinishListener;
import com.pingan.zhiniao.ui.labelseletion.listener.OnItemDragListener;
import com.pingan.zhiniao.ui.labelseletion.model.Label;
import com.pingan.zhiniao.ui.labelseletion.model.LabelSelectionItem;
import com.pingan.zhiniao.ui.labelseletion.model.LabelType;

import java.util.ArrayList;
import java.util.List;

/**
 * 条目类型：1 未选中，2 未选中标题，3 已选中，4 固定选中，5 已选中标题
 */
public class LabelSelectionAdapter<T extends Label> extends RecyclerView.Adapter<LabelViewHolder>
        implements LabelEditHelper {

    /**
     * Rows in display order; onMove edits this list in place, and finishEdit reports from its
     * order and types.
     */
    private List<LabelSelectionItem<T>> mData;
    private LayoutInflater mLayoutInflater;
    private LabelSetup<T> mLabelSetup;
    private DragTagViewHelper<T> mHelper;

    /**
     * Starts false and changes only through changeEditState; it gates unselecting, drag starts and
     * the click callbacks.
     */
    private boolean isEditing;

    /**
     * Set from the parent in the first onCreateViewHolder call; selectedLabel, unselectedLabel and
     * changeEditState use it, so they rely on a view holder having been created.
     */
    private RecyclerView mRecyclerView;

    private OnItemDragListener<T> onChannelDragListener;

    private OnEditFinishListener<T> onEditFinishListener;

    LabelSelectionAdapter(List<LabelSelectionItem<T>> mData, LabelSetup<T> labelSetup,
            DragTagViewHelper<T> helper) {
        if (mData == null) {
            this.mData = new ArrayList<>();
        } else {
            this.mData = mData;
        }
        mLabelSetup = labelSetup;
        // isEditing still holds its default false here, so the setup starts out in the non-editing
        // state.
        mLabelSetup.setIsEditing(isEditing);
        mHelper = helper;
    }

    public void setOnChannelDragListener(OnItemDragListener<T> listener) {
        onChannelDragListener = listener;
    }

    public void setOnEditFinishListener(OnEditFinishListener<T> listener) {
        onEditFinishListener = listener;
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent handed to an adapter's onCreateViewHolder is its RecyclerView, so the cast
        // holds; it is kept for later layout lookups.
        if (mRecyclerView == null) {
            mRecyclerView = (RecyclerView) parent;
        }
        Context activity = parent.getContext();
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(activity);
        }
        // The view type is the raw item type code; getLabelType turns it into the LabelType the
        // setup uses to pick a layout and holder.
        LabelType labelType = getLabelType(viewType);
        int layoutId = mLabelSetup.getLayoutRes(labelType);
        View view = mLayoutInflater.inflate(layoutId, parent, false);
        return mLabelSetup.getViewHolder(labelType, view);
    }

    @Override
    public void onBindViewHolder(final LabelViewHolder holder, int position) {
        final LabelSelectionItem<T> labelSelectionItem = mData.get(position);
        // A row with a code outside 1 to 5 is created with the selected layout but gets no binding
        // here.
        switch (holder.getItemViewType()) {
            case 5:
                bindLabelSelectedTitle(holder, labelSelectionItem);
                break;
            case 3:
                bindLabelSelectedViewHolder(holder, labelSelectionItem);
                break;
            case 2:
                bindLabelUnSelectedTitle(holder, labelSelectionItem);
                break;
            case 1:
                bindLabelUnselectedViewHolder(holder, labelSelectionItem);
                break;
            case 4:
                bindLabelAlwaysSelectedViewHolder(holder, labelSelectionItem);
                break;
        }
    }

    //------------------------------------   always selected ----------------------------------- //

    /***
     * 长按进入编辑状态
     */
    private View.OnLongClickListener mAlwaysSelectedLongClicker = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (!isEditing) {
                changeEditState(true, "长按");
            }
            // Returning true consumes the long press, so the click listener does not also fire
            // when the finger lifts.
            return true;
        }
    };

    private View.OnClickListener mAlwaysSelectedClicker = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LabelSelectionItem labelSelectionItem = (LabelSelectionItem) view
                    .getTag(R.id.tag_label_always);
            // Fixed rows report clicks only outside edit mode; in edit mode a tap does nothing, so
            // tapping cannot unselect them.
            if (!isEditing) {
                if (onChannelDragListener != null) {
                    onChannelDragListener.onSelectItemClick(view, (T) labelSelectionItem.getLabel());
                }
            }
        }
    };

    private void bindLabelAlwaysSelectedViewHolder(final LabelViewHolder holder,
            final LabelSelectionItem<T> labelSelectionItem) {
        mLabelSetup.bindAlwaysSelected(holder, labelSelectionItem);
        holder.itemView.setTag(R.id.tag_label_always, labelSelectionItem);
        holder.itemView.setOnLongClickListener(mAlwaysSelectedLongClicker);
        holder.itemView.setOnClickListener(mAlwaysSelectedClicker);
    }

    //------------------------------------------------------------------------------------------ //

    //------------------------------------   selected   --------------------------------------- //

    private static final long TOUCH_SPACE_TIME = 100;
    /**
     * Shared by every selected row's touch listener; holds the time of the latest ACTION_DOWN in
     * milliseconds and is cleared on up or cancel.
     */
    private long touchStartTime;

    /**
     * 编辑状态下点击取消选中，否则回调点击事件
     */
    private View.OnClickListener mSelectedClicker = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LabelSelectionItem labelSelectionItem = (LabelSelectionItem) view
                    .getTag(R.id.tag_label_selected);
            // The holder comes from the tag set at bind time, so its current adapter position is
            // used even after rows have moved.
            LabelViewHolder viewHolder = (LabelViewHolder) view
                    .getTag(R.id.tag_label_view_holder);
            if (isEditing) {
                unselectedLabel(viewHolder, labelSelectionItem);
            } else {
                if (onChannelDragListener != null) {
                    onChannelDragListener.onSelectItemClick(view, (T) labelSelectionItem.getLabel());
                }
            }
        }
    };

    private View.OnTouchListener mSelectedToucher = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            LabelViewHolder holder = (LabelViewHolder) v
                    .getTag(R.id.tag_label_view_holder);
            // Outside edit mode the touch is left entirely to the normal click and long-click
            // handling.
            if (!isEditing)
                return false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move more than TOUCH_SPACE_TIME (100 ms) after the press starts a drag:
                    // with a press at t=1000, a move at t=1050 does nothing, a move at t=1150
                    // calls onStarDrag, and every later move event calls it again.
                    if (System.currentTimeMillis() - touchStartTime > TOUCH_SPACE_TIME && onChannelDragListener != null) {
                        onChannelDragListener.onStarDrag(holder);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touchStartTime = 0;
                    break;
            }
            // Always returns false, so click and long-click detection still run on the same
            // gesture.
            return false;
        }
    };

    private View.OnLongClickListener mSelectedLongClicker = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            LabelViewHolder viewHolder = (LabelViewHolder) view
                    .getTag(R.id.tag_label_view_holder);
            // A long press on a selected row both enters edit mode and starts the drag, so a
            // single gesture can begin reordering.
            if (!isEditing) {
                changeEditState(true, "长按");
            }
            if (onChannelDragListener != null) {
                onChannelDragListener.onStarDrag(viewHolder);
            }
            return true;
        }
    };

    private void bindLabelSelectedViewHolder(final LabelViewHolder holder,
            final LabelSelectionItem<T> labelSelectionItem) {
        mLabelSetup.bindSelected(holder, labelSelectionItem);
        holder.itemView.setTag(R.id.tag_label_selected, labelSelectionItem);
        // The holder tag lets the shared listeners find the row's current adapter position.
        holder.itemView.setTag(R.id.tag_label_view_holder, holder);
        holder.itemView.setOnClickListener(mSelectedClicker);
        holder.itemView.setOnTouchListener(mSelectedToucher);
        holder.itemView.setOnLongClickListener(mSelectedLongClicker);
    }

    //------------------------------------------------------------------------------------------ //

    private View.OnClickListener mUnSelectedClicker = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LabelSelectionItem labelSelectionItem = (LabelSelectionItem) view
                    .getTag(R.id.tag_label_unselected);
            final LabelViewHolder holder = (LabelViewHolder) view
                    .getTag(R.id.tag_label_view_holder);
            // Unselected rows are selected on tap whether or not edit mode is on.
            selectedLabel(holder, labelSelectionItem);
        }
    };

    private void bindLabelUnselectedViewHolder(LabelViewHolder holder,
            LabelSelectionItem<T> labelSelectionItem) {
        mLabelSetup.bindUnSelected(holder, labelSelectionItem);
        holder.itemView.setTag(R.id.tag_label_unselected, labelSelectionItem);
        holder.itemView.setTag(R.id.tag_label_view_holder, holder);
        holder.itemView.setOnClickListener(mUnSelectedClicker);
    }

    private void bindLabelUnSelectedTitle(LabelViewHolder holder,
            LabelSelectionItem<T> labelSelectionItem) {
        // Header rows get the adapter itself as LabelEditHelper, so the setup can wire header
        // controls to changeEditState and getUnSelectCount.
        mLabelSetup.bindUnSelectedTitle(holder, labelSelectionItem, this);
    }

    private void bindLabelSelectedTitle(LabelViewHolder holder,
            LabelSelectionItem<T> labelSelectionItem) {
        mLabelSetup.bindSelectedTitle(holder, labelSelectionItem, this);
    }

    private void unselectedLabel(LabelViewHolder holder, LabelSelectionItem<T> labelSelectionItem) {
        // Refuses when the last selected or fixed row is at index 1. For example, in [selected
        // header, A, unselected header, B], tapping A shows a toast asking the user to keep at
        // least one.
        if (getSelectedLastPosition() == 1) {
            ToastN.show(Utils.getApp(), "请至少保留一个频道", Toast.LENGTH_SHORT);
            return;
        }
        // The row goes just before the first unselected row; since it comes from earlier in the
        // list, removing it shifts that row down by one. Example: in [5, A, B, 2, C], unselecting
        // A gives first unselected 4 and target 3, and the result is [5, B, 2, A, C].
        int unselectedPosition = getUnselectedFirstPosition();
        int fromPosition = holder.getAdapterPosition();

        // If the RecyclerView has no layout manager, nothing moves and no type changes.
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            View toView = layoutManager.findViewByPosition(unselectedPosition);
            int indexOfChild = mRecyclerView.indexOfChild(toView);
            // Both branches use the same target. Only a missing unselected group changes it, to
            // size - 1, which puts the row at the end: with size 4 the target is 3.
            if (indexOfChild < 0 || unselectedPosition == -1) {
                // The type changes before onMove, so the listener and helper already see the row
                // as unselected.
                labelSelectionItem.setItemType(1);
                if (unselectedPosition == -1) {
                    unselectedPosition = mData.size();
                }
                onMove(fromPosition, unselectedPosition - 1);
            } else {
                labelSelectionItem.setItemType(1);
                onMove(fromPosition, unselectedPosition - 1);
            }
        }
    }

    private void selectedLabel(final LabelViewHolder holder,
            final LabelSelectionItem labelSelectionItem) {
        // The row lands right after the last selected or fixed row; it comes from later in the
        // list, so removing it does not shift the target. Example: in [5, A, 2, C, D], selecting D
        // gives last 1 and target 2, and the result is [5, A, D, 2, C].
        int selectedLastPosition = getSelectedLastPosition();
        int fromPosition = holder.getAdapterPosition();

        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            View toView = layoutManager.findViewByPosition(selectedLastPosition);
            int indexOfChild = mRecyclerView.indexOfChild(toView);
            if (indexOfChild < 0 || selectedLastPosition == -1) {
                labelSelectionItem.setItemType(3);
                // With no selected or fixed row, the target becomes 1, just after index 0.
                if (selectedLastPosition == -1) {
                    selectedLastPosition = 0;
                }
                onMove(fromPosition, selectedLastPosition + 1);
            } else {
                labelSelectionItem.setItemType(3);
                onMove(fromPosition, selectedLastPosition + 1);
            }
        }
    }

    private void onMove(int oldPosition, int position) {

        // The listener is told before the list changes, with the item's new type already set.
        LabelSelectionItem itemData = mData.get(oldPosition);
        if (onChannelDragListener != null) {
            onChannelDragListener.onLabelTypeChanged(itemData);
        }

        // 0：移动到目标位置，1：移动到末尾，其他：仅刷新
        int moved = mHelper.moveItem(itemData);
        // Removes, then inserts, which is why callers pass a target already adjusted for the
        // removal; notifyItemMoved animates only this row.
        if (moved == 0) {
            mData.remove(oldPosition);
            mData.add(position, itemData);
            notifyItemMoved(oldPosition, position);
        } else if (moved == 1) {
            mData.remove(oldPosition);
            mData.add(itemData);
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Because the stored code is returned directly, a type change takes effect once the row is
        // rebound.
        return mData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the index of the first type 1 row, or -1 when there is none; header rows are
     * skipped.
     */
    private int getUnselectedFirstPosition() {
        for (int i = 0; i < mData.size(); i++) {
            LabelSelectionItem<T> labelSelectionItem = mData.get(i);
            if (labelSelectionItem.getItemType() == 1) {
                return i;
            }
        }
        return -1;
    }

    /***
     * 获取已选中频道的最后一个的位置
     */
    private int getSelectedLastPosition() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            LabelSelectionItem<T> labelSelectionItem = mData.get(i);
            // Fixed rows count as selected, so the unselect guard and the selection target treat
            // them alike.
            if (labelSelectionItem.getItemType() == 3
                    || labelSelectionItem.getItemType() == 4) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void changeEditState(boolean isEditing, String reason) {
        // Repeated calls with the same state do nothing, so the setup and finish listener fire
        // only on real transitions.
        if (this.isEditing == isEditing) {
            return;
        }
        // The setup is told before the flag changes, so during that call the adapter's isEditing
        // still holds the old state.
        mLabelSetup.chanEditState(mRecyclerView, isEditing, reason);
        this.isEditing = isEditing;
        if (!this.isEditing) {
            finishEdit();
        }
    }

    @Override
    public int getUnSelectCount() {
        int unSelectCount = 0;
        for (LabelSelectionItem<T> labelSelectionItem : mData) {
            if (labelSelectionItem.getItemType() == 1) {
                unSelectCount ++;
            }
        }
        return unSelectCount;
    }

    private void finishEdit() {
        if (onEditFinishListener != null) {
            List<T> selectData = new ArrayList<>();
            List<T> unselectedData = new ArrayList<>();
            List<T> alwaysData = new ArrayList<>();
            // The lists follow the current list order, so drags and moves are reflected; header
            // rows (2 and 5) are left out, and nothing is built when no listener is set.
            for (LabelSelectionItem<T> data : mData) {
                if (data.getItemType() == 3) {
                    selectData.add(data.getLabel());
                } else if (data.getItemType() == 1) {
                    unselectedData.add(data.getLabel());
                } else if (data.getItemType() == 4) {
                    alwaysData.add(data.getLabel());
                }
            }
            onEditFinishListener.onEditFinish(selectData, unselectedData, alwaysData);
        }
    }

    public void setNewData(List<LabelSelectionItem<T>> data) {
        // Replaces the list reference itself; the edit state is kept.
        mData = data;
        notifyDataSetChanged();
    }

    public List<LabelSelectionItem<T>> getData() {
        // Returns the adapter's own list, not a copy, so outside changes need a notify call before
        // they show.
        return mData;
    }

    private LabelType getLabelType(int type) {
        LabelType labelType;
        switch (type) {
            case 5:
                labelType = LabelType.SELECTED_TITLE;
                break;
            case 3:
                labelType = LabelType.SELECTED;
                break;
            case 2:
                labelType = LabelType.UNSELECTED_TITLE;
                break;
            case 1:
                labelType = LabelType.UNSELECTED;
                break;
            case 4:
                labelType = LabelType.ALWAYS;
                break;
            // Unknown codes fall back to the selected layout.
            default:
                labelType = LabelType.SELECTED;
        }
        return labelType;
    }
}
