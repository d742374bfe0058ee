/*
 * Supplies a list view with tag suggestions, showing each TagAssociatePacket.SearchListBean's tag
 * name between hash marks, so a tag named java shows as #java#. Each row view is inflated once and
 * then reused through a ViewHolder kept in the view's tag. Every count and lookup goes through
 * getHistoryList, so the adapter always reads the list most recently passed to setHistoryList.
 */
package com.pingan.module.course_detail.other.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.module.course_detail.R;

import java.util.ArrayList;
import java.util.List;

public class SearchTagAdapter extends BaseAdapter {
    private Context mContext = null;
    private List<TagAssociatePacket.SearchListBean> mHistoryList = null;
    private SearchHistoryHelper.IHistoryListener mHistoryListener = null;
    /**
     * Starts true, and is only read and written through isDeleteFlag and setDeleteFlag.
     */
    private boolean mDeleteFlag = true;
    public SearchTagAdapter(Context context) {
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
     * A recycled convertView keeps its holder and only has its text replaced. The bean handed to
     * createConvertView is not read there, so all per-row data has to be set in this method.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        final TagAssociatePacket.SearchListBean bean = getHistoryList().get(position);
        ViewHolder viewHolder = null;
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = createConvertView(viewHolder, bean);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mKeyTextView.setText("#"+bean.getTagName()+"#");
        return convertView;
    }

    private View createConvertView(ViewHolder viewHolder, TagAssociatePacket.SearchListBean bean) {
        // Inflating with a null parent means the root element's layout_ attributes are not
        // resolved against the list at inflation time.
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_tag_item, null);
        viewHolder.mKeyTextView = (TextView) view.findViewById(R.id.histortyText);
        return view;
    }
    
    class ViewHolder {
        TextView mKeyTextView;
    }
    
    /**
     * @return the historyList
     */
    public List<TagAssociatePacket.SearchListBean> getHistoryList() {
        if (mHistoryList == null) {
            mHistoryList = new ArrayList<TagAssociatePacket.SearchListBean>();
        }   
        return mHistoryList;
    }

    
    /**
     * @param historyList the historyList to set
     */
    public void setHistoryList(List<TagAssociatePacket.SearchListBean> historyList) {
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

    /**
     * @return the deleteFlag
     */
    public boolean isDeleteFlag() {
        return mDeleteFlag;
    }


    /**
     * @param deleteFlag the deleteFlag to set
     */
    public void setDeleteFlag(boolean deleteFlag) {
        mDeleteFlag = deleteFlag;
    }


}
