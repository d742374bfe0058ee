/*
 * Shows the worker list for one project, paged by a server cursor. initEventAndData reads the
 * project id from the intent, sets up the list and the refresh layout, then calls loadData for the
 * first page. The refresh and load-more callbacks reset or keep the queryId cursor and set isNext
 * before calling loadData again. The response callback stores nextQueryId as the next cursor and
 * applies results on the UI thread: a refresh replaces the list and a load-more appends to it.
 */
package com.lorbezo.relanamelibrary.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.hjq.toast.ToastUtils;
import com.lorbezo.relanamelibrary.R;
import com.lorbezo.relanamelibrary.base.BaseActivity;
import com.lorbezo.relanamelibrary.bean.ConstantUrl;
import com.lorbezo.relanamelibrary.bean.GroupWorkerListResponse;
import com.lorbezo.relanamelibrary.bean.ProjectAccRequest;
import com.lorbezo.relanamelibrary.ui.adapter.GroupWorkerListAdapter;
import com.lorbezo.relanamelibrary.utils.GsonUtils;
import com.lorbezo.relanamelibrary.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 班组工人列表
 */
public class GroupWorkerListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private Toolbar toolbar;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recycleView;
    private GroupWorkerListAdapter groupWorkerListAdapter;
    /**
     * queryId is the paging cursor: null requests the first page, and after each response it holds
     * that response's nextQueryId.
     */
    private String proId = "", queryId = null;
    private boolean isNext = false;//是否为加载更多
    @Override
    protected int getLayout() {
        return R.layout.activity_groupworker;
    }

    @Override
    protected void initEventAndData() {
        // Put by PojectInfoActivity's click handler; getStringExtra yields null if the extra is
        // absent.
        proId = getIntent().getStringExtra("proId");
        initView();
        loadData();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        toolbar.setTitle("班组工人信息");
        toolbar.setNavigationIcon(R.mipmap.back_icon);
        setToolBar(toolbar);
        groupWorkerListAdapter = new GroupWorkerListAdapter(recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(groupWorkerListAdapter);
        refreshLayout.setDelegate(this);
        // The true argument enables the load-more footer, which is what triggers
        // onBGARefreshLayoutBeginLoadingMore.
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
    }

    /**
     * 加载数据
     */
    private void loadData() {
        ProjectAccRequest projectAcc = new ProjectAccRequest();
        projectAcc.setProId(proId);
        projectAcc.setQueryId(queryId);
        OkHttpUtil.getInstance().postJsonAsyn(ConstantUrl.GETGROUPWORKERLIST, GsonUtils.toJson(projectAcc), new OkHttpUtil.NetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // 没有下一页时结束加载更多
                if (TextUtils.isEmpty(queryId) && isNext) {
                    // queryId is still the cursor this request was sent with; if it is empty
                    // during a load-more, the previous page had no next cursor, so the body is not
                    // parsed. On a first-page load the empty cursor is normal and parsing
                    // continues.
                    refreshLayout.endLoadingMore();
                    return;
                }
                GroupWorkerListResponse bean = GsonUtils.fromJson(response.body().string(), GroupWorkerListResponse.class);
                if (bean.getObj() == null) {
                    ToastUtils.show(R.string.tips);
                    endLoading(refreshLayout, isNext);
                    return;
                }
                // The cursor is replaced before errStat is checked, so an error response with an
                // obj still sets it to that response's nextQueryId.
                queryId = bean.getNextQueryId();
                if (bean.getErrStat() == 0) {
                    // Adapter and layout changes are posted to the UI thread because this callback
                    // may arrive on a network thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isNext) {
                                groupWorkerListAdapter.addMoreData(bean.getObj());
                                refreshLayout.endLoadingMore();
                            } else {
                                groupWorkerListAdapter.setData(bean.getObj());
                                refreshLayout.endRefreshing();
                            }
                        }
                    });
                } else {
                    ToastUtils.show(bean.getErrMsg());
                    endLoading(refreshLayout, isNext);

                }
            }

            @Override
            public void failed(Call call, IOException e) {
                ToastUtils.show(e.getMessage());
                endLoading(refreshLayout, isNext);
            }
        });
    }

    /**
     * Pull-down refresh restarts paging: clearing queryId and isNext makes loadData request the
     * first page and replace the adapter data.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isNext = false;
        queryId = null;
        loadData();
    }

    /**
     * Load-more keeps the stored cursor so the next page is requested; returning true tells the
     * layout that loading has begun.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isNext = true;
        loadData();
        return true;
    }
}
