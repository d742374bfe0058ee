/*
 * Before the layout is set, onCreate hands this activity to OkHttpUtil, so a subclass may send
 * requests from initEventAndData(); it also keeps the activity as mContext.
 */
package com.lorbezo.relanamelibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lorbezo.relanamelibrary.utils.OkHttpUtil;

/**
 * Base of the library's screens: sets the layout of getLayout(), then runs initEventAndData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // postJsonAsyn reads its server setting through the context given here, so this must come
        // before initEventAndData().
        OkHttpUtil.getInstance().init(this);
        setContentView(getLayout());
        initEventAndData();
    }

    protected abstract int getLayout();

    protected abstract void initEventAndData();

    /**
     * 标题栏作为 ActionBar，返回图标关闭当前页
     */
    protected void setToolBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 在UI线程结束刷新或加载更多
     */
    protected void endLoading(final BGARefreshLayout refreshLayout, final boolean isNext) {
        // Meant for the network callbacks, which run on OkHttp's threads; isNext true ends a
        // load-more, false a refresh.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isNext) {
                    refreshLayout.endLoadingMore();
                } else {
                    refreshLayout.endRefreshing();
                }
            }
        });
    }
}
