/*
 * Adapts a list to an AdapterView: getView obtains a ViewHolder for the row, which inflates
 * mItemLayoutId or reuses the holder of a recycled view, then passes it with the row's item to the
 * subclass's convert to fill in. Each row id is simply its position.
 */
package com.pingan.jar.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 复用的通用Adapter
 * 
 * 
 * 
 * <T>
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;

    protected LayoutInflater mInflater;

    protected List<T> mDatas;

    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {

        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        mDatas = datas;
        mItemLayoutId = itemLayoutId;

    }

    /**
     * Leaves mDatas null, so getCount reports 0 until setData supplies a list.
     */
    public CommonAdapter(Context context, int itemLayoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mItemLayoutId = itemLayoutId;
    }

    /**
     * Only swaps the reference; the caller must still call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setData(List<T> datas){
        this.mDatas = datas;
    }
    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();

    }

    protected ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
    }

    public abstract void convert(ViewHolder helper, T item);

}
