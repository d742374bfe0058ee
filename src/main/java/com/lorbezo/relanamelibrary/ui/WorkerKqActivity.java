/*
 * Lists attendance records for the workers of one project in a pull-to-refresh list paged by a
 * server cursor. initEventAndData takes the project id, prepares the views and requests the first
 * page. The layout's refresh and load-more callbacks then set the mode and call loadData. loadData
 * posts the project id and the cursor. A good reply replaces or extends the adapter's items on the
 * main thread, and other outcomes show a toast and end the loading state. queryId and isNext are
 * fields shared between the gesture callbacks and the network callback, which reads them when the
 * reply arrives.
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
import com.lorbezo.relanamelibrary.bean.WorkerKqRequest;
import com.lorbezo.relanamelibrary.bean.WorkerKqResponse;
import com.lorbezo.relanamelibrary.ui.adapter.WorkerKqAdapter;
import com.lorbezo.relanamelibrary.utils.GsonUtils;
import com.lorbezo.relanamelibrary.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 工人考勤列表
 */
public class WorkerKqActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{

    private Toolbar toolbar;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recycleView;

    private WorkerKqAdapter workerKqAdapter;

    /**
     * Filled from the "proId" intent extra. It becomes null if the intent does not carry it.
     */
    private String proId = "";
    /**
     * Paging cursor. Null means the first page, and it is replaced by nextQueryId from each reply
     * that has a list.
     */
    private String queryId = null;

    /**
     * Chosen by the delegate callbacks: true appends a page and ends load-more, false replaces the
     * list and ends refreshing.
     */
    private boolean isNext = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_workerkq;
    }

    @Override
    protected void initEventAndData() {
        proId = getIntent().getStringExtra("proId");
        initView();
        // The first load runs with isNext false and queryId null, so it goes through setData and
        // endRefreshing.
        loadData();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolBar);
        refreshLayout = findViewById(R.id.refreshLayout);
        recycleView = findViewById(R.id.recycleView);

        toolbar.setTitle("工人考勤信息");
        toolbar.setNavigationIcon(R.mipmap.back_icon);
        setToolBar(toolbar);

        workerKqAdapter = new WorkerKqAdapter(recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(workerKqAdapter);

        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));

    }

    private void loadData(){
        WorkerKqRequest request = new WorkerKqRequest();
        request.setQueryId(queryId);
        request.setProId(proId);
        // No worker id is given, so only the project id and the cursor come from this screen.
        request.setWorkerId(null);

        OkHttpUtil.getInstance().postJsonAsyn("api/getWorkerKqList", GsonUtils.toJson(request), new OkHttpUtil.NetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // During load-more, an empty cursor means the previous reply named no next page.
                // The request still goes out, but its reply is dropped here. Example: nextQueryId
                // "" is stored, a pull-up posts "", and only the loading state is ended.
                if(TextUtils.isEmpty(queryId) && isNext){
                    endLoading(refreshLayout, isNext);
                    return;
                }

                // The body can be consumed once, so it is parsed directly into the bean.
                WorkerKqResponse bean = GsonUtils.fromJson(response.body().string(), WorkerKqResponse.class);

                // A missing list is treated as a failed response. The cursor and the list are
                // left unchanged.
                if(bean.getObj() ==null){
                    ToastUtils.show(R.string.tips);
                    endLoading(refreshLayout, isNext);
                    return;
                }

                // Stored before errStat is looked at, so an error reply that carries a next id
                // still advances the cursor.
                queryId = bean.getNextQueryId();

                if(bean.getErrStat() == 0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // isNext is read on the main thread when this runs, not when the reply
                            // was received.
                            if(isNext){
                                workerKqAdapter.addMoreData(bean.getObj());
                                refreshLayout.endLoadingMore();
                            }else{
                                workerKqAdapter.setData(bean.getObj());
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
                // The exception's message is shown. The cursor is not touched, so the same page is
                // asked for again next time.
                ToastUtils.show(e.getMessage());
                endLoading(refreshLayout, isNext);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isNext = false;
        // Dropping the cursor makes the request start from the first page, and the reply replaces
        // the list.
        queryId = null;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Keeps the cursor, so the following page is fetched. Returning true keeps the layout in
        // its load-more state until loadData's callback ends it.
        isNext = true;
        loadData();
        return true;
    }
}
