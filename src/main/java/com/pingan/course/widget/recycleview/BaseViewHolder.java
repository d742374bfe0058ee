/*
 * A ViewHolder that forwards item-view clicks to a BaseAdapter.OnItemClickListener along with the
 * holder's adapter position. It also caches child views by id in a SparseArray, so repeated binds
 * skip findViewById.
 */
package com.pingan.course.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @description: 封装RecycleView ViewHoler
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private BaseAdapter.OnItemClickListener onItemClickListener;
    private Context context;

    private SparseArray<View> views;

    public BaseViewHolder(View view,BaseAdapter.OnItemClickListener onItemClickListener) {
        super(view);
        views = new SparseArray<View>();
        this.onItemClickListener = onItemClickListener;
        // Without a listener, the holder sets no click handler on the item view.
        if (onItemClickListener != null) {
            view.setOnClickListener(this); // 子项添加点击相应事件
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        if (onClickListener!=null){
            // This replaces the holder's own handler, so the item listener stops receiving clicks
            // for this row.
            itemView.setOnClickListener(onClickListener);
        }

    }

    public void onClick(View v) {
        if (onItemClickListener != null) {
            int position = this.getAdapterPosition();//用getAdapterPosition()获取当前被点击项的位置
            // -1 means the holder has no current adapter position, so the click is dropped.
            if (-1 == position)
                return;
            onItemClickListener.onClick(v,position);
        }
    }


    //注意泛型的声明
    public <V extends View> V getView(int viewId) {
        return findView(viewId);
    }

    public TextView getTextView(int viewId) {
        return findView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return findView(viewId);
    }

    public Button getButton(int viewId) {
        return findView(viewId);
    }

    /**
     * viewholder cache view
     * @param viewId
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null, which reads back as absent, so later calls search again;
            // the unchecked cast throws at the caller if the view is of another type.
            views.put(viewId, view);
        }
        return (T) view;
    }

}
