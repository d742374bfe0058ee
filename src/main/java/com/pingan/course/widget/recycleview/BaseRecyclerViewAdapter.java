/*
 * A RecyclerView adapter that owns its item list and leaves holder creation and binding to
 * subclasses through onCreateDefaultViewHolder and a typed onBindViewHolder. List edits send the
 * matching insert, remove or full-change notification. Clicks reach the typed OnItemClickListener
 * through mTopicItemClickListener, which subclasses pass into each BaseViewHolder via
 * getItemClickListener.
 */
package com.pingan.course.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    private List<T> mItems;

    private OnItemClickListener<T> mCallbacks;
    protected LayoutInflater mInflater;

    public BaseRecyclerViewAdapter(Context context, OnItemClickListener<T> callback) {
        this.mContext = context;
        // refresh and addAll copy elements into this list, so the caller's list is not kept.
        mItems = new ArrayList<>();
        mCallbacks = callback;
        mInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View convertView, T data, int position);
    }

    public BaseRecyclerViewAdapter(Context context) {
        this(context, null);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        T entity = getItem(position);
        // Only an existing item reaches the hook; the default hook and the fallback both return
        // the base type, 0.
        if (entity != null)
            return onGetItemViewType(entity, position);
        return super.getItemViewType(position);
    }

    protected int onGetItemViewType(T entity, int position) {
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = onCreateDefaultViewHolder(parent, viewType);
        if (holder != null) {
            // Tagging the item view with its holder lets code that only has the view get the
            // holder back.
            holder.itemView.setTag(holder);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        onBindViewHolder(holder, getItem(position), position);
    }

    public void refresh(List<T> items) {
        mItems.clear();
        // items must be non-null here, since no check guards this addAll.
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        if (items != null && items.size() > 0) {
            // The inserted range starts at the old size: 5 items plus 3 new notify positions 5 to
            // 7.
            int start = mItems.size();
            mItems.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    public final void addItem(T item) {
        if (item != null) {
            mItems.add(item);
            notifyItemInserted(mItems.size() - 1);
        }
    }

    public void removeItem(T item) {
        if (item != null && mItems.contains(item)) {
            int pos = mItems.indexOf(item);
            mItems.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public final List<T> getItems() {
        // The live list is returned; edits made through it skip the notify calls above.
        return mItems;
    }

    public final T getItem(int pos) {
        if (pos >= 0 && pos < mItems.size()) {
            return mItems.get(pos);
        }
        return null;
    }

    protected abstract BaseViewHolder onCreateDefaultViewHolder(ViewGroup parent,
                                                                int viewType);

    protected abstract void onBindViewHolder(BaseViewHolder holder, T item, int position);

    /**
     * 话题的单机响应
     */

    private BaseAdapter.OnItemClickListener mTopicItemClickListener = new BaseAdapter.OnItemClickListener() {
        @Override
        public void onClick(View v, int position) {
            // The callback is read at click time, so setmCallbacks also affects rows that already
            // exist; item is null when the position is out of range.
            T item = getItem(position);
            if (mCallbacks != null) {
                mCallbacks.onItemClick(v, item, position);
            }
        }
    };


    protected BaseAdapter.OnItemClickListener getItemClickListener() {
        return mTopicItemClickListener;
    }

    public void setmCallbacks(OnItemClickListener<T> callbacks) {
        mCallbacks = callbacks;
    }

}
