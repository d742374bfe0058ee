/*
 * Builds the search history panel: a list of past searches plus a delete-all control, both wired
 * to an IHistoryListener supplied by the host. initView inflates the layout, binds a
 * ShopHistoryAdapter to the helper's own list, asks the controller for stored history and then
 * attaches click handlers. The controller answers synchronously through HistorySearchListener,
 * which refills the list and notifies the adapter. addHistory only writes to the database; the
 * list refreshes when initData or a delete runs again.
 */
package com.pingan.module.course_detail.other.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.pingan.module.course_detail.R;
import com.pingan.zhiniao.ui.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程搜索历史辅助
 */
public class SearchHistoryHelper extends ViewHelper {
    @SuppressWarnings("unused")
    private static final String TAG = "SearchHistoryHelper";

    private View mRootView = null;

    private XListView mHistoryListView = null;

    /**
     * Bound to mHistoryList through setHistoryList; updateHistoryView refills that list and then
     * calls notifyDataSetChanged on this adapter.
     */
    private ShopHistoryAdapter mHistoryAdapter = null;

    private List<SearchHistoryItem> mHistoryList = null;

    private RelativeLayout mDeleteAllLayout = null;

    private SearchController mSearchController = null;

    private IHistoryListener mHistoryListener = null;

    public SearchHistoryHelper (Context context) {
        super(context);
    }

    @Override
    public View initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.search_layout, null);
        initHelperView();
        // Loads stored history at once; the result arrives synchronously through
        // HistorySearchListener and fills the list before this call returns.
        initData();
        attachListener();
        return mRootView;
    }

    /**
     * 初始化view
     */
    private void initHelperView() {
        mHistoryListView = (XListView) mRootView.findViewById(R.id.search_list);
        mHistoryListView.setAdapter(getHistoryAdapter());
        mHistoryListView.setPullLoadEnable(false);
        mHistoryListView.setPullRefreshEnable(false);
        mDeleteAllLayout = (RelativeLayout) mRootView.findViewById(R.id.delete_all);
    }

    public void initData() {
        getSearchController().fetchAllSearchHistory();
    }

    /**
     * 添加一条历史
     * 
     */
    public void addHistory(String searchCourseName) {
        getSearchController().addHistory(searchCourseName);
    }

    /**
     * 添加事件
     */
    private void attachListener() {
        mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Position minus one indexes the backing list, so click position 1 maps to history
                // entry 0.
                SearchHistoryItem item = getHistoryList().get(position - 1);
                getHistoryListener().onHistoryItemClick(item.getCourseName());
            }
        });

        mDeleteAllLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only notifies the listener; nothing is deleted here.
                getHistoryListener().onHistoryAllDelete();
            }
        });
    }

    public void updateHistoryView(List<SearchHistoryItem> list) {
        getHistoryList().clear();
        getHistoryList().addAll(list);
        getHistoryAdapter().notifyDataSetChanged();
    }

    private ShopHistoryAdapter getHistoryAdapter() {
        if (mHistoryAdapter == null) {
            mHistoryAdapter = new ShopHistoryAdapter(mContext);
            mHistoryAdapter.setHistoryList(getHistoryList());
        }
        return mHistoryAdapter;
    }

    private List<SearchHistoryItem> getHistoryList() {
        if (mHistoryList == null) {
            mHistoryList = new ArrayList<SearchHistoryItem>();
        }
        return mHistoryList;
    }

    public SearchController getSearchController() {
        if (mSearchController == null) {
            mSearchController = new SearchController();
            // Created on first use with HistorySearchListener attached, so history reads and
            // deletes made through this controller refresh the list.
            mSearchController.setSearchListener(new HistorySearchListener());
        }
        return mSearchController;
    }

    private IHistoryListener getHistoryListener() {
        if (mHistoryListener == null) {
            mHistoryListener = new EmptyHistoryListener();
        }
        return mHistoryListener;
    }

    public void onDetach() {
        // Clears the listener, so later history callbacks go to the controller's fallback no-op
        // listener instead of this view.
        getSearchController().setSearchListener(null);
    }

    public void setHistoryListener(IHistoryListener listener) {
        mHistoryListener = listener;
        // Also passed to the adapter, so per-row delete taps reach the same listener as item
        // clicks and delete-all.
        getHistoryAdapter().setHistoryListener(listener);
    }

    public interface IHistoryListener {
        public void onHistoryItemClick(String item);

        public void onHistoryAllDelete();

        public void onHistoryItemDelete(SearchHistoryItem item);
    }

    public class EmptyHistoryListener implements IHistoryListener {

        @Override
        public void onHistoryItemClick(String itemCourseName) {}

        @Override
        public void onHistoryAllDelete() {}

        @Override
        public void onHistoryItemDelete(SearchHistoryItem item) {}
    }

    // 数据回调监听
    class HistorySearchListener extends EmptySearchListener {
        @Override
        public void onFetchSearchHistory(List<SearchHistoryItem> list) {
            updateHistoryView(list);
        }
    }

}
