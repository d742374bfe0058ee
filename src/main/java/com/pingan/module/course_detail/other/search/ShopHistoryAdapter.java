/*
 * Backs a list of past searches, showing each SearchHistoryItem's course name with a delete area
 * beside it. Rows are inflated once and reused through a ViewHolder kept in the view tag. Each
 * bind attaches a click handler to the delete area that passes that row's item to the listener
 * given to setHistoryListener. Row data is read from the list given to setHistoryList on every
 * call.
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

public class ShopHistoryAdapter extends BaseAdapter {
    private Context mContext = null;
    private List<SearchHistoryItem> mHistoryList = null;
    private SearchHistoryHelper.IHistoryListener mHistoryListener = null;

    public ShopHistoryAdapter(Context context) {
        mContext = context;
    }
    
    public int getCount() {
        return getHistoryList().size();
    }
    
    public Object getItem(int position) {
        return getHistoryList().get(position);
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * The delete click handler is replaced on every bind, not only when the row is created. A
     * recycled row must report the item now at this position, not the one it was first built for.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        final  SearchHistoryItem historyItem = getHistoryList().get(position);
        ViewHolder viewHolder = null;
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = createConvertView(viewHolder, historyItem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mKeyTextView.setText(historyItem.getCourseName());
        viewHolder.mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The listener is fetched at click time rather than bind time, so one set after
                // the list is shown still receives deletes. It has to be set before the first
                // click.
                getHistoryListener().onHistoryItemDelete(historyItem);
            }
        });
        return convertView;
    }

    private View createConvertView(ViewHolder viewHolder, SearchHistoryItem item) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_history_item, null);
        viewHolder.mKeyTextView = (TextView) view.findViewById(R.id.histortyText);
        // Both views must exist in search_history_item, because getView dereferences them without
        // checks.
        viewHolder.mDeleteLayout = (RelativeLayout) view.findViewById(R.id.delete_search);
        return view;
    }
    
    class ViewHolder {
        TextView mKeyTextView;
        RelativeLayout mDeleteLayout;
    }
    
    /**
     * @return the historyList
     */
    public List<SearchHistoryItem> getHistoryList() {
        if (mHistoryList == null) {
            mHistoryList = new ArrayList<SearchHistoryItem>();
        }   
        return mHistoryList;
    }

    
    /**
     * @param historyList the historyList to set
     */
    public void setHistoryList(List<SearchHistoryItem> historyList) {
        this.mHistoryList = historyList;
    }

    
    /**
     * @return the context
     */
    private Context getContext() {
        return mContext;
    }

    /**
     * @return the listener
     */
    public SearchHistoryHelper.IHistoryListener getHistoryListener() {
        return mHistoryListener;
    }


    /**
     * @param listener the listener to set
     */
    public void setHistoryListener(SearchHistoryHelper.IHistoryListener listener) {
        mHistoryListener = listener;
    }
}
