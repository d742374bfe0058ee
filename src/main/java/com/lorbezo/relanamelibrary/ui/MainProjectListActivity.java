/*
 * Entry list screen: it first obtains a token, then loads projects in pages and opens a detail
 * screen for a tapped project. loadData posts the login bean; on success the token is passed to
 * the OkHttpUtil singleton with setToken, and only then is getProjectList called. getProjectList
 * sends the queryId cursor and stores the returned nextQueryId. The refresh and load-more
 * callbacks reset or keep that cursor and set isNext, which decides whether results replace or
 * extend the adapter.
 */
package com.lorbezo.relanamelibrary.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.hjq.toast.ToastUtils;
import com.socks.library.KLog;
import com.lorbezo.relanamelibrary.R;
import com.lorbezo.relanamelibrary.base.BaseActivity;
import com.lorbezo.relanamelibrary.bean.ConstantUrl;
import com.lorbezo.relanamelibrary.bean.LoginBean;
import com.lorbezo.relanamelibrary.bean.ProjectListRequest;
import com.lorbezo.relanamelibrary.bean.ProjectListResponse;
import com.lorbezo.relanamelibrary.bean.TokenRequestBean;
import com.lorbezo.relanamelibrary.ui.adapter.ProjectListAdapter;
import com.lorbezo.relanamelibrary.utils.GsonUtils;
import com.lorbezo.relanamelibrary.utils.MD5Utils;
import com.lorbezo.relanamelibrary.utils.OkHttpUtil;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 项目列表
 */
public class MainProjectListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {

    private static final String TAG = "MainProjectListActivity";
    private RecyclerView recycleView;
    private Toolbar toolBar;
    private BGARefreshLayout refreshLayout;
    private ProjectListAdapter projectListAdapter;
    private String queryId = null;
    private boolean isNext = false;//是否为加载更多

    @Override
    protected int getLayout() {
        return R.layout.activity_project_list;
    }

    @Override
    protected void initEventAndData() {
        KLog.init(false);
        // ToastUtils is initialised with the application before any request, since every callback
        // below may call ToastUtils.show.
        ToastUtils.init(getApplication());
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        projectListAdapter = new ProjectListAdapter(recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(projectListAdapter);
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
        toolBar.setTitle("项目列表");
        toolBar.setNavigationIcon(R.mipmap.back_icon);
        projectListAdapter.setOnRVItemClickListener(this);
        setToolBar(toolBar);
        // Only this first load goes through the token request; later refresh and load-more calls
        // go straight to getProjectList.
        loadData();
    }

    private void loadData() {
        //获取token
        TokenRequestBean loginBean = new TokenRequestBean();
        // The password goes through MD5Utils.encode before the bean is serialized.
        loginBean.setLoginId("demo_user");
        loginBean.setPassword(MD5Utils.encode("PASSWORD_PLACEHOLDER"));
        OkHttpUtil.getInstance().postJsonAsyn(ConstantUrl.GETTOKEN, GsonUtils.toJson(loginBean), new OkHttpUtil.NetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                LoginBean bean = GsonUtils.fromJson(response.body().string(), LoginBean.class);
                // A response without obj shows R.string.tips and stops, so no token is set and the
                // project list is not requested.
                if (bean.getObj() == null) {
                    ToastUtils.show(R.string.tips);
                    return;
                }
                if (bean.getErrStat() == 0) {//验证成功
                    OkHttpUtil.getInstance().setToken(bean.getObj().getToken());

                    //获取项目列表
                    getProjectList();

                } else {
                    ToastUtils.show(bean.getErrMsg());

                }
            }

            @Override
            public void failed(Call call, IOException e) {
                ToastUtils.show(e.getMessage());

            }
        });

    }

    /**
     * 获取项目列表
     */
    private void getProjectList() {
        ProjectListRequest projectListRequest = new ProjectListRequest();
        projectListRequest.setQueryId(queryId);
        OkHttpUtil.getInstance().postJsonAsyn(ConstantUrl.GETPROJECTLIST, GsonUtils.toJson(projectListRequest), new OkHttpUtil.NetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // 没有下一页时结束加载更多
                if (TextUtils.isEmpty(queryId) && isNext) {
                    // queryId still holds the cursor this request was sent with; if it is empty
                    // during a load-more, the last page was already reached, so the footer is
                    // closed without parsing. On a first-page load the empty cursor is normal.
                    endLoading(refreshLayout, isNext);
                    return;
                }

                ProjectListResponse projectListResponse = GsonUtils.fromJson(response.body().string(), ProjectListResponse.class);

                if (projectListResponse.getObj() == null) {
                    ToastUtils.show(R.string.tips);
                    endLoading(refreshLayout, isNext);
                    return;
                }

                // Stored before errStat is checked, so an error response with an obj still
                // replaces the cursor.
                queryId = projectListResponse.getNextQueryId();

                if (projectListResponse.getErrStat() == 0) {
                    // UI updates are posted to the main thread; isNext selects
                    // append-and-end-load-more or replace-and-end-refresh.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isNext) {
                                projectListAdapter.addMoreData(projectListResponse.getObj());
                                refreshLayout.endLoadingMore();
                            } else {
                                projectListAdapter.setData(projectListResponse.getObj());
                                refreshLayout.endRefreshing();
                            }
                        }
                    });
                } else {
                    ToastUtils.show(projectListResponse.getErrMsg());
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
     * Pull-down refresh clears the cursor, so the first page is requested and the adapter contents
     * are replaced.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isNext = false;
        queryId = null;
        getProjectList();
    }

    /**
     * Load-more sends the stored cursor. Returning true tells the layout that loading has begun,
     * and each success and failure path in getProjectList closes the footer again.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isNext = true;
        getProjectList();
        return true;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Intent intent = new Intent(MainProjectListActivity.this, PojectInfoActivity.class);
        // position indexes the adapter data; the cast requires ProjectListResponse.ObjBean to
        // implement Serializable, and PojectInfoActivity reads the object back under the same
        // "obj" key.
        intent.putExtra("obj", (Serializable) projectListAdapter.getData().get(position));
        startActivity(intent);
    }
}
