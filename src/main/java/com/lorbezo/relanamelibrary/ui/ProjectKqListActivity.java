/*
 * Shows a project's attendance records in a pull-to-refresh list that pages through the server
 * with a cursor. initEventAndData reads the project id, sets up the views and fetches the first
 * page. After that, the two layout delegate callbacks set the mode and call loadData again.
 * loadData posts the project id and the cursor as JSON, then either replaces or appends the
 * adapter's items. queryId and isNext are shared by the gesture callbacks and the network
 * callback, which reads them when the reply arrives, not when the request is sent.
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
import com.lorbezo.relanamelibrary.bean.ProjectKqResponse;
import com.lorbezo.relanamelibrary.ui.adapter.ProjectKqAdapter;
import com.lorbezo.relanamelibrary.utils.GsonUtils;
import com.lorbezo.relanamelibrary.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 项目考勤列表
 */
public class ProjectKqListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{

    private Toolbar toolbar;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recycleView;

    private ProjectKqAdapter projectKqAdapter;

    /**
     * Read from the "proId" intent extra in initEventAndData. getStringExtra returns null when the
     * extra is absent, so this empty default does not survive that case.
     */
    private String proId = "";
    /**
     * Paging cursor. Null asks for the first page, and each reply with a list replaces it with the
     * server's next-page id.
     */
    private String queryId = null;

    /**
     * Set by the delegate callbacks: true for load-more, false for refresh. It picks append versus
     * replace and which indicator is ended.
     */
    private boolean isNext = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_projectkq;
    }

    @Override
    protected void initEventAndData() {
        proId = getIntent().getStringExtra("proId");
        initView();
        // Runs with isNext false and queryId null, so the first page takes the refresh path
        // through setData and endRefreshing.
        loadData();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolBar);
        refreshLayout = findViewById(R.id.refreshLayout);
        recycleView = findViewById(R.id.recycleView);

        toolbar.setTitle("项目考勤信息");
        toolbar.setNavigationIcon(R.mipmap.back_icon);
        setToolBar(toolbar);

        projectKqAdapter = new ProjectKqAdapter(recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(projectKqAdapter);

        // This activity receives the pull-down and pull-up callbacks that drive every later
        // loadData call.
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));

    }

    private void loadData(){
        ProjectAccRequest request = new ProjectAccRequest();
        request.setQueryId(queryId);
        request.setProId(proId);

        OkHttpUtil.getInstance().postJsonAsyn("api/getProjectKqList", GsonUtils.toJson(request), new OkHttpUtil.NetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // An empty cursor during load-more means the last reply had no next page. The post
                // was still sent, but its body is ignored. Example: page one returns nextQueryId
                // "", the user pulls up, the request goes out with "", and this branch only ends
                // the loading state.
                if(TextUtils.isEmpty(queryId) && isNext){
                    endLoading(refreshLayout, isNext);
                    return;
                }

                // The response body can be read only once, so it is parsed straight into the bean
                // here.
                ProjectKqResponse bean = GsonUtils.fromJson(response.body().string(), ProjectKqResponse.class);

                // A missing list is treated as a failed response. Only the indicator is closed.
                if(bean.getObj() ==null){
                    ToastUtils.show(R.string.tips);
                    endLoading(refreshLayout, isNext);
                    return;
                }
                // The cursor is stored before errStat is checked, so a reply that carries an error
                // and a next id still moves it.
                queryId = bean.getNextQueryId();
                if(bean.getErrStat() == 0){
                    // Adapter and layout changes are posted to the main thread. isNext is read
                    // when the Runnable runs.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isNext){
                                projectKqAdapter.addMoreData(bean.getObj());
                                refreshLayout.endLoadingMore();
                            }else{
                                projectKqAdapter.setData(bean.getObj());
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
                // Network failure leaves both the cursor and the list unchanged, so a retry
                // repeats the same request.
                ToastUtils.show(R.string.tips);
                endLoading(refreshLayout, isNext);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Clearing the cursor makes the post ask for the first page and the reply replace the
        // list.
        isNext = false;
        queryId = null;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The cursor is left as it is, so the next page is requested. Returning true tells the
        // layout that loading more is under way until an end call.
        isNext = true;
        loadData();
        return true;
    }
}
