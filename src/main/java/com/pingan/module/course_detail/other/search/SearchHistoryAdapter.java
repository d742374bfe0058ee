/*
 * Renders SearchHistoryItem rows, showing the course name styled by ShopUtils.setSearchKeyStyle
 * and a delete area whose tap reports that row's item to an IHistoryListener. It reads the list
 * given to setHistoryList directly, so owners refresh the rows by changing that list and calling
 * notifyDataSetChanged. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.pingan.module.course_detail.other.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.module.course_detail.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史适配器
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private Context mContext = null;

    private List<SearchHistoryItem> mHistoryList = null;

    /**
     * Must be set before a delete area is tapped, because getHistoryListener returns it without
     * any fallback.
     */
    private SearchHistoryHelper.IHistoryListener mHistoryListener = null;

    /**
     * True by default, so delete areas show unless setDeleteFlag(false) is called, as the
     * suggestion helper does.
     */
    private boolean mDeleteFlag = true;

    public SearchHistoryAdapter (Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return getHistoryList().size();
    }

    @Override
    public Object getItem(int position) {
        return getHistoryList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final SearchHistoryItem historyItem = getHistoryList().get(position);

        View view = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Only new views are inflated and have their child views looked up; recycled views
            // reuse the holder stored in their tag.
            view = createConvertView(holder, historyItem);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        ShopUtils.setSearchKeyStyle(holder.mKeyTextView, historyItem.getCourseName());
        // INVISIBLE rather than GONE keeps the delete area's space, so the row layout is the same
        // in both modes.
        holder.mDeleteLayout.setVisibility(isDeleteFlag() ? View.VISIBLE : View.INVISIBLE);
        // A new click listener is set on every bind, so the tap reports the item shown now and not
        // the one the recycled view was first made for.
        holder.mDeleteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getHistoryListener().onHistoryItemDelete(historyItem);
            }
        });

        return view;
    }

    /**
     * Inflates the row without a parent and fills the holder's two view fields.
     */
    private View createConvertView(ViewHolder holder, final SearchHistoryItem item) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.search_history_item, null);

        holder.mKeyTextView = (TextView) view.findViewById(R.id.histortyText);
        holder.mDeleteLayout = (RelativeLayout) view.findViewById(R.id.delete_search);

        return view;
    }

    public List<SearchHistoryItem> getHistoryList() {
        // Creates an empty list on demand, so getCount returns 0 when no list has been set.
        if (mHistoryList == null) {
            mHistoryList = new ArrayList<SearchHistoryItem>();
        }

        return mHistoryList;
    }

    public void setHistoryList(List<SearchHistoryItem> list) {
        mHistoryList = list;
    }

    private Context getContext() {
        return mContext;
    }

    public SearchHistoryHelper.IHistoryListener getHistoryListener() {
        return mHistoryListener;
    }

    public void setHistoryListener(SearchHistoryHelper.IHistoryListener listener) {
        this.mHistoryListener = listener;
    }

    public boolean isDeleteFlag() {
        return mDeleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.mDeleteFlag = deleteFlag;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Purpose: View holder.
    ///////////////////////////////////////////////////////////////////////////
    class ViewHolder {

        TextView mKeyTextView;//搜索记录

        RelativeLayout mDeleteLayout;// 删除


    }

}
