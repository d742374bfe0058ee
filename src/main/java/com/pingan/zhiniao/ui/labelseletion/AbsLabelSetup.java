/*
 * Gives a default LabelSetup in which only the editing flag does anything. All bind methods do
 * nothing, and the holder and layout lookups return null or 0. Subclasses override just the parts
 * they need.
 */
package com.pingan.zhiniao.ui.labelseletion;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pingan.zhiniao.ui.labelseletion.model.Label;
import com.pingan.zhiniao.ui.labelseletion.model.LabelSelectionItem;
import com.pingan.zhiniao.ui.labelseletion.model.LabelType;

public class AbsLabelSetup<T extends Label> implements LabelSetup<T> {

    private boolean mIsEditing;

    @Override
    public void chanEditState(RecyclerView recy, boolean edit, String preChar) {
        // Only stores the flag; the RecyclerView and the prefix character are not used here.
        this.mIsEditing = edit;
    }

    @Override
    public boolean isEditing() {
        return mIsEditing;
    }
    @Override
    public void setIsEditing(boolean isEditing){
        mIsEditing = isEditing;
    }

    @Override
    public void bindAlwaysSelected(LabelViewHolder holder, LabelSelectionItem<T> item) {

    }

    @Override
    public void bindSelected(LabelViewHolder holder, LabelSelectionItem<T> item) {

    }

    @Override
    public void bindSelectedTitle(LabelViewHolder holder, LabelSelectionItem<T> item, LabelEditHelper labelEditHelper) {

    }

    @Override
    public void bindUnSelected(LabelViewHolder holder, LabelSelectionItem<T> item) {

    }

    @Override
    public void bindUnSelectedTitle(LabelViewHolder holder, LabelSelectionItem<T> item, LabelEditHelper labelEditHelper) {

    }

    @Override
    public LabelViewHolder getViewHolder(LabelType type, View view) {
        // Returns null, so a subclass used with the adapter must supply real holders.
        return null;
    }

    @Override
    public int getLayoutRes(LabelType type) {
        return 0;
    }

    @Override
    public LabelViewHolder getUnSelectedTitleViewHolder() {
        return null;
    }
}
