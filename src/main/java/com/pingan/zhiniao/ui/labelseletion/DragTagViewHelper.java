/*
 * Keeps a single list of label items with title rows and shows it in a four-column grid, where
 * labels can be dragged to reorder them. Callers add labels with addLabel, then call
 * notifyDataSetChanged, which adds the unselected title when needed, sorts by item type and
 * refreshes the adapter. The adapter shares the same list, so edits made here, drag moves and
 * moveItem all change what is displayed. Drags are started with onStarDrag through the
 * ItemTouchHelper. Clicks, type changes and drag state are passed on to an optional
 * ChannelMoveListener.
 */
package com.pingan.zhiniao.ui.labelseletion;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.pingan.common.core.log.ZNLog;
import com.pingan.zhiniao.ui.labelseletion.listener.OnEditFinishListener;
import com.pingan.zhiniao.ui.labelseletion.listener.OnItemDragListener;
import com.pingan.zhiniao.ui.labelseletion.model.Label;
import com.pingan.zhiniao.ui.labelseletion.model.LabelSelectionItem;
import com.pingan.zhiniao.ui.labelseletion.model.LabelType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DragTagViewHelper<T extends Label> implements OnItemDragListener<T> {

    private static final String TAG = DragTagViewHelper.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private Context mContext;
    private int columnCount = 4;
    private ItemTouchHelper mHelper;
    private LabelSelectionAdapter<T> mLabelSelectionAdapter;
    /**
     * The adapter holds this same list, so later additions and sorts here show up after a notify.
     */
    private List<LabelSelectionItem<T>> mLabelSelectionItems = new ArrayList<>();

    private LabelSelectionItem<T> mSelectTitleLabel;
    private LabelSelectionItem<T> mUnSelectTitleLabel;

    /**
     * Counts labels of unselected type and decides whether the unselected title row is in the
     * list.
     */
    private int mUnSelectCount = 0;
    private OnEditFinishListener<T> mOnEditFinishListener;
    private ChannelMoveListener<T> channelMoveListener;

    public DragTagViewHelper(Context context, RecyclerView recyclerView, OnEditFinishListener<T> finishListener, LabelSetup<T> labelSetup) {
        mRecyclerView = recyclerView;
        mContext = context;
        mOnEditFinishListener = finishListener;
        initView(labelSetup);
        // The selected title goes into the list at once. The unselected title is added only once
        // there is at least one unselected label.
        mSelectTitleLabel = new LabelSelectionItem<>(itemSelectedTitle, "");
        mUnSelectTitleLabel = new LabelSelectionItem<>(itemUnselectedTitle, "");
        // Called after initView, so the adapter already exists, but it shares this list and so
        // still sees the title.
        mLabelSelectionItems.add(mSelectTitleLabel);

    }

    private void initView(LabelSetup<T> labelSetup) {
        mLabelSelectionAdapter = new LabelSelectionAdapter<>(mLabelSelectionItems, labelSetup, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, columnCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each label takes 1 of the 4 spans. Titles and any other type span the whole row,
                // so every title starts a new line.
                int type = mLabelSelectionAdapter.getItemViewType(position);
                if (type == itemUnselected || type == itemSelected || type == itemSelectedAlways) {
                    return 1;
                } else {
                    return columnCount;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mLabelSelectionAdapter);
        ItemTouchHelper.Callback callback = new ItemDragHelperCallBack(this);
        mLabelSelectionAdapter.setOnChannelDragListener(this);
        mLabelSelectionAdapter.setOnEditFinishListener(mOnEditFinishListener);

        mHelper = new ItemTouchHelper(callback);
        mHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void onStarDrag(RecyclerView.ViewHolder viewHolder) {
        // Manual start is the only way to drag, because the callback turns long-press drag off.
        mHelper.startDrag(viewHolder);
    }

    @Override
    public void onSelectItemClick(View view, T item) {
        if (channelMoveListener != null) {
            channelMoveListener.onChannelClick(view, item);
        }
    }

    @Override
    public void onLabelTypeChanged(LabelSelectionItem<T> itemLabel) {
        if (channelMoveListener != null) {
            // SELECTED is the fallback if the item type matches none of the cases.
            LabelType type = LabelType.SELECTED;
            switch (itemLabel.getItemType()) {
                case itemSelected:
                    type = LabelType.SELECTED;
                    break;
                case itemSelectedAlways:
                    type = LabelType.ALWAYS;
                    break;
                case itemSelectedTitle:
                    type = LabelType.SELECTED_TITLE;
                    break;
                case itemUnselected:
                    type = LabelType.UNSELECTED;
                    break;
                case itemUnselectedTitle:
                    type = LabelType.UNSELECTED_TITLE;
                    break;
            }
            channelMoveListener.onChannelTypeChange(itemLabel.getLabel(), type);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        List<LabelSelectionItem<T>> data = mLabelSelectionAdapter.getData();
        LabelSelectionItem<T> item = data.get(fromPosition);
        // Removes the item and then inserts it. For example, moving from 2 to 5 shifts the items
        // at 3 to 5 down to 2 to 4, and the item lands at 5, so toPosition is its final index.
        data.remove(fromPosition);
        data.add(toPosition, item);
        mLabelSelectionAdapter.notifyItemMoved(fromPosition, toPosition);
        ZNLog.d(TAG, "onItemMove");
    }

    @Override
    public void onSelectedChanged(int actionState) {
        if (channelMoveListener != null) {
            channelMoveListener.onDragStateChanged(actionState);
        }
    }

    /**
     * Only appends to the list. Nothing is shown or sorted until notifyDataSetChanged.
     */
    public void addLabel(T label, LabelType type) {
        int itemType;
        switch (type) {
            case ALWAYS:
                itemType = itemSelectedAlways;
                break;
            case UNSELECTED:
                itemType = itemUnselected;
                mUnSelectCount++;
                break;
            // SELECTED and any other type, including the title types, become a normal selected
            // item.
            default:
                itemType = itemSelected;
                break;
        }
        LabelSelectionItem<T> tLabelSelectionItem = new LabelSelectionItem<>(itemType, label);
        mLabelSelectionItems.add(tLabelSelectionItem);
    }

    public void notifyDataSetChanged() {
        // contains guards against adding the shared title item twice across calls.
        if (mUnSelectCount > 0 && !mLabelSelectionItems.contains(mUnSelectTitleLabel)) {
            mLabelSelectionItems.add(mUnSelectTitleLabel);
        }
        // Sorts by descending item type value, so items are grouped by type. The sort is stable,
        // so items of one type keep their insertion or drag order.
        Collections.sort(mLabelSelectionItems, new Comparator<LabelSelectionItem<T>>() {
            @Override
            public int compare(LabelSelectionItem<T> labelSelectionItem, LabelSelectionItem<T> t1) {
                return t1.getItemType() - labelSelectionItem.getItemType();
            }
        });
        if (mLabelSelectionAdapter != null) {
            mLabelSelectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the item after its type has changed, updates the unselected count and adds or removes
     * the unselected title. Returns the change in list size, which is +1, -1 or 0. Example: with
     * one unselected label, moving it to selected takes the count from 1 to 0, removes the title
     * and returns -1. It neither sorts nor notifies the adapter, and a newly added title goes to
     * the end of the list.
     */
    public int moveItem(LabelSelectionItem<T> model) {
        int ret = 0;
        if (model.getItemType() == itemUnselected) {
            mUnSelectCount++;
            if (!mLabelSelectionItems.contains(mUnSelectTitleLabel)) {
                mLabelSelectionItems.add(mUnSelectTitleLabel);
                ret = 1;
            }
        } else if (model.getItemType() == itemSelected) {
            mUnSelectCount--;
            if (mUnSelectCount == 0) {
                if (mLabelSelectionItems.contains(mUnSelectTitleLabel)) {
                    mLabelSelectionItems.remove(mUnSelectTitleLabel);
                    ret = -1;
                }
            }
        }
        return ret;
    }

    public void setSelectTitle(String title){
        mSelectTitleLabel.setTitle(title);
    }
    public void setUnSelectTitle(String title){
        mUnSelectTitleLabel.setTitle(title);
    }

    public List<T> getSelectedItems() {
        List<T> labels = new ArrayList<>();
        for (LabelSelectionItem<T> item : mLabelSelectionItems) {
            if (item.getItemType() == DragTagViewHelper.itemSelected) {
                labels.add(item.getLabel());
            }
        }
        return labels;
    }

    /**
     * Only always-selected items are left out, so title rows are included along with whatever
     * getLabel returns for them.
     */
    public List<T> getWithoutAlwaysItem() {
        List<T> labels = new ArrayList<>();
        for (LabelSelectionItem<T> item : mLabelSelectionItems) {
            if (item.getItemType() != DragTagViewHelper.itemSelectedAlways) {
                labels.add(item.getLabel());
            }
        }
        return labels;
    }

    public List<T> getSelectedAndAlwaysItems() {
        List<T> labels = new ArrayList<>();
        for (LabelSelectionItem<T> item : mLabelSelectionItems) {
            if (item.getItemType() == DragTagViewHelper.itemSelected
                    || item.getItemType() == DragTagViewHelper.itemSelectedAlways) {
                labels.add(item.getLabel());
            }
        }
        return labels;
    }

    /**
     * Returns every label in list order, with title rows left out.
     */
    public List<T> getAllItems() {
        List<T> labels = new ArrayList<>();
        for (LabelSelectionItem<T> item : mLabelSelectionItems) {
            if (item.getItemType() != DragTagViewHelper.itemSelectedTitle &&
                    item.getItemType() != DragTagViewHelper.itemUnselectedTitle) {
                labels.add(item.getLabel());
            }
        }
        return labels;
    }

    public List<T> getUnSelectedItems() {
        List<T> labels = new ArrayList<>();
        for (LabelSelectionItem<T> item : mLabelSelectionItems) {
            if (item.getItemType() == DragTagViewHelper.itemUnselected) {
                labels.add(item.getLabel());
            }
        }
        return labels;
    }

    public List<T> getAlwaysSelectedItems() {
        List<T> labels = new ArrayList<>();
        for (LabelSelectionItem<T> item : mLabelSelectionItems) {
            if (item.getItemType() == DragTagViewHelper.itemSelectedAlways) {
                labels.add(item.getLabel());
            }
        }
        return labels;
    }

    public  void setChannelMoveListener(ChannelMoveListener<T> channelMoveListener) {
        this.channelMoveListener = channelMoveListener;
    }

    public interface ChannelMoveListener<T> {
        void onChannelClick(View view, T item);
        void onChannelTypeChange(T label, LabelType type);
        void onDragStateChanged(int i);
    }
}
