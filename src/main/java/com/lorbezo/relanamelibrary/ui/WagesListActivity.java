/*
 * Shows a project's wage payment records in a pull-to-refresh list that pages through the server
 * with a cursor. initEventAndData reads the project id, sets up the views and loads the first
 * page. The layout's refresh and load-more callbacks then set isNext, reset the cursor if needed,
 * and call loadData. The reply is parsed into a bean. An empty list gets its own notice path, a
 * good reply replaces or appends adapter items on the main thread, and errors end the loading
 * state. queryId and isNext are shared fields that the network callback reads when the reply
 * arrives.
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
import com.lorbezo.relanamelibrary.bean.ProjectAccRequest;
import com.lorbezo.relanamelibrary.bean.WagesListResponse;
import com.lorbezo.relanamelibrary.ui.adapter.WagesListAdapter;
import com.lorbezo.relanamelibrary.utils.GsonUtils;
import com.lorbezo.relanamelibrary.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 工资列表
 */
public class WagesListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{

    private Toolbar toolbar;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recycleView;

    private WagesListAdapter wagesListAdapter;

    /**
     * Taken from the "proId" extra in initEventAndData. It becomes null if the intent lacks that
     * extra.
     */
    private String proId = "";
    /**
     * Paging cursor. Null requests the first page, and every reply with a list overwrites it with
     * the next-page id.
     */
    private String queryId = null;

    /**
     * True for a load-more request, false for a refresh. The callbacks use it to choose between
     * append and replace and to pick the indicator to end.
     */
    private boolean isNext = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_wageslist;
    }

    @Override
    protected void initEventAndData() {
        proId = getIntent().getStringExtra("proId");
        initView();
        // Runs with isNext false and queryId null, so the first page is treated as a refresh.
        loadData();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolBar);
        refreshLayout = findViewById(R.id.refreshLayout);
        recycleView = findViewById(R.id.recycleView);

        toolbar.setTitle("工资发放信息");
        toolbar.setNavigationIcon(R.mipmap.back_icon);
        setToolBar(toolbar);

        wagesListAdapter = new WagesListAdapter(recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(wagesListAdapter);

        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));

    }

    private void loadData(){
        ProjectAccRequest request = new ProjectAccRequest();
        request.setQueryId(queryId);
        request.setProId(proId);

        OkHttpUtil.getInstance().postJsonAsyn("api/getWagesList", GsonUtils.toJson(request), new OkHttpUtil.NetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // An empty cursor during load-more means no further page exists. The request was
                // still posted, but its body is not parsed. Example: a reply with nextQueryId ""
                // stores "", the next pull-up sends "", and this branch ends the loading state
                // without touching the list.
                if(TextUtils.isEmpty(queryId) && isNext){
                    endLoading(refreshLayout, isNext);
                    return;
                }

                // The body stream is consumed here, so it cannot be read again later in this
                // callback.
                WagesListResponse bean = GsonUtils.fromJson(response.body().string(), WagesListResponse.class);

                // A missing list is treated as a failed response. Only the indicator is ended.
                if(bean.getObj() ==null){
                    ToastUtils.show(R.string.tips);
                    endLoading(refreshLayout, isNext);
                    return;
                }
                // The cursor is updated before both the empty-list check and the errStat check, so
                // it moves on those paths as well.
                queryId = bean.getNextQueryId();

                // An empty list shows a notice. On refresh the existing items are cleared, and the
                // indicator is ended on this path.
                if(bean.getObj().size() == 0){
                    ToastUtils.show("暂无工资发放信息");
                    // Snapshot of the mode when the Runnable is posted, so the UI work below uses
                    // the mode that was current when the reply was handled. Only a refresh clears
                    // the adapter; a load-more that returns nothing keeps the items already shown.
                    final boolean next = isNext;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!next){
                                wagesListAdapter.setData(bean.getObj());
                            }
                        }
                    });
                    endLoading(refreshLayout, isNext);
                    return;
                }

                // errStat is reached only with a non-empty list, and 0 means the items are
                // applied.
                if(bean.getErrStat() == 0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the empty-list path, this reads the isNext field when the
                            // Runnable runs on the main thread.
                            if(isNext){
                                wagesListAdapter.addMoreData(bean.getObj());
                                refreshLayout.endLoadingMore();
                            }else{
                                wagesListAdapter.setData(bean.getObj());
                                refreshLayout.endRefreshing();
                            }
                        }
                    });
                }else{
                    ToastUtils.show(bean.getErrMsg());
                    endLoading(refreshLayout, isNext);
                }


            }

            @Override
            public void failed(Call call, IOException e) {
                // The exception's own message is shown, and the cursor and list stay as they were.
                ToastUtils.show(e.getMessage());
                endLoading(refreshLayout, isNext);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting the cursor makes loadData fetch page one and replace the list.
        isNext = false;
        queryId = null;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Keeps the current cursor so the next page is requested. Returning true leaves the layout
        // in load-more until endLoadingMore or endLoading is reached.
        isNext = true;
        loadData();
        return true;
    }
}
