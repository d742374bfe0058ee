/*
 * Generic pull-to-refresh list screen. Subclasses supply the adapter, optional header and footer
 * views, page loading in onLoad, and dataToAdapter to push rows. onActivityCreated builds the
 * views in init and then posts a request to show the refresh header. Refresh resets currentPage to
 * 1 and load-more increments it, and both call onLoad. The HTTP callbacks end the refresh and
 * load-more state and merge the page into trainingCourses through stopXlist: rows are appended
 * when loading more and replaced when refreshing.
 */
package com.pingan.module.course_detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.base.activity.BaseTitleFragment;
import com.pingan.base.activity.widget.TitleBar;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.Response;
import com.pingan.jar.utils.log.ErrLog;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.listener.SupportList;
import com.pingan.zhiniao.ui.CustomButton;
import com.pingan.zhiniao.ui.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础列表样式
 **/

public abstract class BaseListFragment<DataType> extends BaseTitleFragment implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, XListView.IXListViewListener,
        BaseHttpController.HttpListener {

    public RelativeLayout featureListTitle;
    public XListView listView;
    public CustomButton totopButton;
    /**
     * Backing rows for item clicks; stopXlist fills it when it is passed in as localList.
     */
    public List<DataType> trainingCourses = new ArrayList<DataType>();
    public BaseAdapter mAdapter;
    public TitleBar titlebar;
    public TextView browser_nullp;

    /**
     * Set by onRefresh and onLoadMore; stopXlist reads beLoadMore to choose between appending and
     * replacing.
     */
    public int currentPage;
    public boolean beLoadMore;

    /**
     * Gates closing the screen from the header_right_1 button; both initBack and onAdapterBefore
     * set it to true.
     */
    private boolean leftEnable;
    
    @Override
    public View onCreateView(LayoutInflater inflater) {
        return View.inflate(getActivity(), R.layout.baselistfragment_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBack();
        init();
        // Posted so that it runs after this lifecycle callback has returned and the list is
        // attached.
        listView.post(new Runnable() {
            @Override
            public void run() {
            	listView.showHeadViewForRefresh();
            }
        });
    }

    public void stopXlist() {
        if (listView != null) {
        	listView.stopRefresh();
        	listView.stopLoadMore();
        }
    }

    /**
     * With a null localList a new list is used, so the merged rows are not kept anywhere the
     * caller can see. Example: load-more with 15 held rows and 15 new rows gives 30. A refresh
     * with valueTmp null keeps the existing rows.
     */
    public void stopXlist(List<DataType> localList, List<DataType> valueTmp) {
        stopXlist();
        List<DataType> value;
        if(localList == null) {
            value = new ArrayList<DataType>();
        }else {
            value = localList;
        }
        if(beLoadMore) {// 加载
            if (valueTmp != null) {
                for (DataType localDataType : valueTmp) {
                	value.add(localDataType);
                }
            }
        }else {// 刷新
            if(valueTmp != null) {
                value.clear();
                value.addAll(valueTmp);
            }
        }
        // An empty result shows the empty-text view and hides the to-top button; dataToAdapter is
        // only called for a non-empty result.
        if (value.size() == 0) {
            browser_nullp.setVisibility(View.VISIBLE);
            totopButton.setVisibility(View.GONE);
        }
        if (value.size() != 0 && listView != null) {
        	browser_nullp.setVisibility(View.GONE);
            dataToAdapter(value);
        }
        // Runs in every case, including an empty result.
        mAdapter.notifyDataSetChanged();
        // --------------------耗时统计--------------------
        ErrLog.saveInfo("", false, "businessEnd", "HomePage_014", System.currentTimeMillis());
    }

    private void init() {
        featureListTitle = (RelativeLayout) getView().findViewById(R.id.feature_list_title);
        listView = (XListView) getView().findViewById(R.id.list);
        totopButton = (CustomButton) getView().findViewById(R.id.gototop);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setVerticalScrollBarEnabled(true);
        totopButton.setmListView(listView);
        titlebar = getTitleBar();
        browser_nullp = (TextView) getView().findViewById(R.id.browser_nullp);
        // Headers and footers are added before setAdapter, because ListView on older Android
        // versions rejects header views added after the adapter is set.
        List<View> headViews = this.getHeaderView();
        List<View> footerView = this.getFooterView();
        this.addHeaderView(headViews);
        this.addFooterView(footerView);
        this.onAdapterBefore();
        mAdapter = getAdapter();
        listView.setAdapter(mAdapter);
        this.onAdapterAfter();
    }

    /**
     * Subclass hook that runs just before the adapter is created; the default re-enables the
     * back/close action.
     */
    public void onAdapterBefore() {
        leftEnable = true;
    }

    public void onAdapterAfter() {
        
    }

    private void addFooterView(List<View> footerView) {
        if(footerView == null) {
            return;
        }else {
            for (View view : footerView) {
                listView.addFooterView(view);
            }
        }
    }

    private void addHeaderView(List<View> headViews) {
        if(headViews == null) {
            return;
        }else {
            for (View view : headViews) {
            	listView.addHeaderView(view);
            }
        }
        
    }

    public List<View> getHeaderView() {
        return null;
    }

    public List<View> getFooterView() {
        return null;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
        // The to-top button shows whenever the first visible position is not 0, and position 0 is
        // the list header.
        if (listView.getFirstVisiblePosition() != 0) {
            totopButton.setVisibility(View.VISIBLE);
        } else {
            totopButton.setVisibility(View.GONE);
        }
    }
    
    private void initBack() {
        setBaseImg(R.id.header_back, R.drawable.common_left_button_black, 24);
        leftEnable = true;
    }

    @Override
    public void onTitleClick(View v) {
        // This button hides the keyboard and finishes the screen only while leftEnable is true;
        // other title clicks go to the superclass.
        if (v.getId() == R.id.header_right_1) {
            if(leftEnable) {
            	CommonUtil.shrinkKeyboard(getActivity());
                this.finish();
            }
            return;
        }
        super.onTitleClick(v);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;// 加载第一页
        beLoadMore = false;// 不加载更多
        onLoad(this.currentPage, this.beLoadMore);
    }

    @Override
    public void onLoadMore() {
        currentPage = currentPage + 1;
        beLoadMore = true;// 加载
        onLoad(this.currentPage, this.beLoadMore);
    }

    public void onLoad(int currentPage, boolean beLoadMore) {
    }

    /**
     * Treats 15 as the page size: an adapter count of 30 gives true, 22 gives false, and an empty
     * adapter also gives true.
     */
    @Override
    public boolean hasMore() {
        int position = mAdapter.getCount();
        int mod = position % 15;
        return (mod == 0);
    }

    @Override
    public void onHttpError(int statusCode, Response response) {
        // Passes null as the new page, so both refresh and load-more keep the rows already shown.
        this.stopXlist(trainingCourses, null);
    }

    @Override
    public void onHttpFinish(BaseReceivePacket value) {
        this.stopXlist();
        if (value == null) {
            return;
        }
        // The packet must implement SupportList; any other type fails this cast.
        SupportList  mSupport = (SupportList) value;
        // An empty page hides the footer and turns off pull-to-load.
        if(mSupport.getList().size() == 0) {
        	listView.serFootHide();
        	listView.setPullLoadEnable(false);
        }
        this.stopXlist(trainingCourses, mSupport.getList());
    }

    public abstract void dataToAdapter(List<DataType> list);
    public abstract android.widget.BaseAdapter getAdapter();
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is treated as the header, so rows start at 1. With 10 rows, position 10 maps
        // to index 9 and position 11 is ignored.
        if ((position == 0) || (this.trainingCourses.size() < position)) {// 点击过了底部
            return;
        } else {
            this.onItemClick(this.trainingCourses.get(position-1));
        }
    }
    public void onItemClick(DataType dtType) {
    }
}
