/*
 * A RecyclerView adapter over a list supplied by the caller; every row is inflated from itemViewID
 * and bound by the subclass's bindData. Clicks flow from each BaseViewHolder to a position-based
 * OnItemClickListener, which can be wrapped to pass the item itself. The list is held by
 * reference, so the helpers below edit the caller's list directly.
 */
package com.pingan.course.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.base.util.CollectionUtil;

import java.util.List;

/**
 * @description: 封装RecycleView Adapter
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public int itemViewID;

    protected Context context;
    protected List<T> datas;
    protected LayoutInflater inflater;
    private boolean isAutoLayoutParam;
    protected OnItemClickListener onItemClickListener ;

    public BaseAdapter(Context context, List<T> datas) {
        this(context, datas, -1);
    }

    public BaseAdapter(Context context, List<T> datas, int itemViewID) {
        this(context, datas, itemViewID, false);
    }

    public BaseAdapter(Context context, List<T> datas, int itemViewID, boolean isAutoLayoutParam) {
        this.context = context;
        this.datas = datas;
        this.itemViewID = itemViewID;
        inflater = LayoutInflater.from(context);
        this.isAutoLayoutParam = isAutoLayoutParam;
    }

    public T getItem(int position){
        // A null list or a position at or past the end gives null.
        return (datas != null && position<datas.size()) ? this.datas.get(position) : null;
    }

    public interface OnItemClickListener{
        void onClick(View v, int position);
    }
    public interface AdvanceOnItemClickListener<T>{
        void onClick(T item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener ;
    }
    public void setAdvanceOnItemClickListener(final AdvanceOnItemClickListener<T> itemClickListener){
        // Replaces any earlier listener with a position listener that looks the item up through
        // getItem at click time.
        this.onItemClickListener = new OnItemClickListener(){
            @Override
            public void onClick(View v, int position) {
                itemClickListener.onClick(getItem(position),position);
            }
        };
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = null;
        // Passing the parent without attaching turns the row root's layout_ attributes into real
        // LayoutParams; with null they are dropped and the layout manager supplies defaults.
        if (isAutoLayoutParam) {
            view = inflater.inflate(itemViewID, parent, false);
        } else {
            view = inflater.inflate(itemViewID, null, false);
        }
        // Each holder captures the listener when it is created, so the listener must be set before
        // rows are created to reach them.
        return new BaseViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int i) {
        bindData(holder, i);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    protected abstract void bindData(BaseViewHolder holder, int i);


    /**
     * 获得列表内容
     */
    public List<T> getDatas() {
        return datas;
    }

    /**
     * 增加列表内容
     */
    public void addData(List<T> addDatas) {
        // Appends only, with no notify call; datas must be non-null.
        if(addDatas != null && addDatas.size()>0) {
            datas.addAll(addDatas);
        }
    }

    public void removeItem(T t){
        int removePosition = datas.indexOf(t);
        datas.remove(removePosition);
        notifyItemRemoved(removePosition);
    }

    /**
     * 清除所有数据
     */
    public void clear(){
        if (CollectionUtil.isEmpty(getDatas())) {
            return;
        }
        // Empties the list without notifying the adapter.
        getDatas().clear();
    }

    /**
     * 刷新列表内容
     */
    public void refreshData(List<T> refreshDatas) {
        //清除老数据
        datas.clear();
        //添加新数据
        if(refreshDatas != null && refreshDatas.size()>0) {
            datas.addAll(refreshDatas);
        }
        // datas must be non-null and mutable, since it is cleared first; the full-set notify
        // redraws every row.
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }
}
