package com.pingan.common.ui.customviews.data;

import com.pachad.library.adapter.base.entity.MultiItemEntity;

/**
 * One list item of SmartRefreshListView: the caller's data and the item type that picks its
 * layout.
 */
public class MultipDataItem implements MultiItemEntity {

    private Object data;
    private int itemType;

    public MultipDataItem(Object data, int itemType) {
        this.data = data;
        this.itemType = itemType;
    }

    public Object getData() {
        return data;
    }

    /**
     * The adapter chooses this item's layout by this value.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
