package com.pingan.zhiniao.ui.labelseletion;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 通用ViewHolder
 */
public class LabelViewHolder extends RecyclerView.ViewHolder {

    /**
     * Caches findViewById results per id. Ids that are not found are not cached and are searched
     * again on every call.
     */
    public SparseArray<View> views;

    public LabelViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
    }

    /**
     * 获取itemView中的控件.
     *
     * @param viewID R.id.ViewID
     * @param <T> 任意View的类型
     * @return View
     */
    @SuppressWarnings("unchecked")
    public <T> T getView(int viewID) {
        View view = views.get(viewID);
        if (view == null) {
            view = itemView.findViewById(viewID);
            if (view != null) {
                views.put(viewID, view);
            }
        }
        // Unchecked cast. A wrong target type fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) view;
    }

    /**
     * 设置TextView 的内容 .
     *
     * @param viewID R.id.ViewID
     * @param value String
     * @return LabelViewHolder
     */
    public LabelViewHolder setText(int viewID, String value) {
        // Setters silently skip ids missing from itemView. They return this so calls can be
        // chained.
        TextView view = getView(viewID);
        if (view != null) {
            view.setText(value);
        }
        return this;
    }

    /**
     * 设置View 的背景.
     *
     * @param viewID R.id.ViewID
     * @param value int
     * @return LabelViewHolder
     */
    public LabelViewHolder setBackground(int viewID, int value) {
        View view = getView(viewID);
        if (view != null) {
            view.setBackgroundResource(value);
        }
        return this;
    }

    public LabelViewHolder setBackgroundColor(int viewID, int color) {
        View view = getView(viewID);
        if (view != null) {
            view.setBackgroundColor(color);
        }
        return this;
    }

    /**
     * 设置View 的显隐性.
     *
     * @param viewID R.id.ViewID
     * @param visibility visibility
     */
    public void setVisibility(int viewID, int visibility) {
        View view = getView(viewID);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }


}
