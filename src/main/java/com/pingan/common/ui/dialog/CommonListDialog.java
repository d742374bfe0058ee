/*
 * Shows a dialog whose content is a paging refresh list. Subclasses supply the row layout, the row
 * binding and the data loading. onCreate creates a SmartRefreshListView unless a subclass already
 * set mRefreshLayout. It then wires the list's callbacks through initView, styles the list,
 * registers getItemViewLayout as item type 0 and turns on load-more. The list calls back into
 * onItemViewBind, onListViewLoading and onViewClickCallBack, and subclasses answer load requests
 * through setDataList and completeLoading. The other public methods forward to mRefreshLayout, so
 * they need it to exist first, either from onCreate or from the subclass.
 */
package com.pingan.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.pachad.library.adapter.base.BaseViewHolder;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.ui.customviews.SmartRefreshListView;

import java.util.List;

/**
 * 默认弹框列表页面
 */
public abstract class CommonListDialog<T> extends Dialog {
    private static final String TAG = CommonListDialog.class.getSimpleName();
    /**
     * Page counter kept for subclasses; onCreate sets it to 1 only when the list view has no child
     * views yet.
     */
    protected int mCurrentPage;
    protected SmartRefreshListView mRefreshLayout;

    public CommonListDialog(Context context) {
        super(context);
    }

    public CommonListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CommonListDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list view is created and shown here only if a subclass has not already assigned one
        // before onCreate.
        if (mRefreshLayout == null) {
            mRefreshLayout = new SmartRefreshListView(getContext());
            setContentView(mRefreshLayout);
        }
        if (mRefreshLayout == null) {
            ZNLog.e(TAG, "getDefaultMainLayout(inflater)方法 布局文件中必须有 list_view 或者自己初始化 SmartRefreshListView");
            dismiss();
        }
        // initView gets the list view itself as mainView and must run before the styling and
        // item-type steps below, so the bind, load and click callbacks are in place before the
        // list is used.
        initView(mRefreshLayout);
        configRefreshList(true);
        addLayoutItemType(0, getItemViewLayout());
        // A list view created just above has no children, so a fresh dialog always starts at page
        // 1; a subclass-supplied view that already holds children keeps whatever page value it
        // had.
        if (mRefreshLayout.getChildCount() == 0) {
            mCurrentPage = 1;
        }
        setEnableLoadMore(true);
    }

    public void startRefresh() {
        mRefreshLayout.startRefresh();
    }

    public void setEnableRefresh(boolean enableRefresh) {
        mRefreshLayout.setEnableRefresh(enableRefresh);
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        mRefreshLayout.setEnableLoadMore(enableLoadMore);
    }

    public void completeLoading(boolean hasMoreData) {
        mRefreshLayout.completeLoading(hasMoreData);
    }

    public void completeLoading() {
        mRefreshLayout.completeLoading();
    }

    public void setNoMoreStr(String noMoreStr ,boolean showFooterDivider) {
        if (TextUtils.isEmpty(noMoreStr)) return;
        mRefreshLayout.setNoMoreStr(noMoreStr ,showFooterDivider);
    }

    public View getDefaultMainLayout(LayoutInflater inflater) {
        return null;
    }

    /**
     * Routes the list's three callbacks to onItemViewBind, onListViewLoading and
     * onViewClickCallBack. A subclass that overrides this without calling super gets none of those
     * calls.
     */
    protected void initView(View mainView) {
        mRefreshLayout.setOnSmartRefreshListener(new SmartRefreshListView.OnSmartRefreshListener() {
            @Override
            public void onSmartItemViewBind(BaseViewHolder holder, Object responseData, int position) {
                CommonListDialog.this.onItemViewBind(holder, responseData, position);
            }

            @Override
            public void onSmartRefresh(boolean isRefresh) {
                CommonListDialog.this.onListViewLoading(isRefresh);
            }

            @Override
            public void onSmartItemClick(View view, Object responseData, int position) {
                CommonListDialog.this.onViewClickCallBack(view, responseData, position);
            }
        });
    }

    /**
     * 配置刷新列表 布局
     */
    public void configRefreshList(boolean isShowDivider) {
        // Bottom padding of 6 and a white background are set on every call; the divider (colour
        // 0xFFF1F1F1, size 1) is added only when isShowDivider is true.
        mRefreshLayout.setPaddingList(0, 0, 0, 6);
        mRefreshLayout.setListBackgroundColor(Color.WHITE);
        if (isShowDivider) {
            mRefreshLayout.addDivider(0xFFF1F1F1, 1);
        }
    }

    /**
     * 添加条目布局
     *
     * @param pos          条目类型
     * @param layoutResRec 布局文件ID
     */
    public void addLayoutItemType(int pos, int layoutResRec) {
        // An id of 0 means no layout resource was given, for example when getItemViewLayout
        // returns 0. The call is logged and no item type is registered.
        if (layoutResRec == 0) {
            ZNLog.e(TAG, "addLayoutItemType() called : mMultiAdapter==null||layoutResId==0");
            return;
        }
        mRefreshLayout.addLayoutItemType(pos, layoutResRec);
    }

    public void addHeadView(View headView) {
        ZNLog.d(TAG, "addHeadView() called : headView = [" + headView + "]");
        mRefreshLayout.addHeadView(headView);
    }

    public void addFooterView(View footerView) {
        ZNLog.d(TAG, "addFooterView() called : footerView = [" + footerView + "]");
        mRefreshLayout.addFooterView(footerView);
    }

    public void onItemViewBind(BaseViewHolder viewHolder, Object responseData, int pos) {
        // The click target is registered with the holder's own position, while the typed bind
        // below depends on the pos argument.
        addViewClickDefault(viewHolder.getConvertView(), viewHolder.getPosition(), responseData);
        // onItemViewBindDefault runs only when pos is 0, the same value registered as the item
        // type in onCreate; any other pos gets the click registration but no typed binding.
        if (0 == pos) {
            onItemViewBindDefault(viewHolder, (T) responseData);
        }
    }

    public abstract void onItemViewBindDefault(BaseViewHolder viewHolder, T responseData);


    public void addViewClickDefault(View view, int pos, Object responseData) {
        if (view == null) {
            ZNLog.e(TAG, "addViewClickById() called : view = [" + view + "], position = [" + pos + "]");
            return;
        }
        mRefreshLayout.addViewClickDefault(view, pos, responseData);
    }

    public abstract void onListViewLoading(boolean isRefresh);

    public void onItemViewClickCallBack(View view, T responseData, int position) {

    }

    public void setEmptyView(boolean isRefresh) {
        mRefreshLayout.setEmptyView(isRefresh);
    }

    public void onViewClickCallBack(View view, Object responseData, int position) {
        // Clicks on rows with no data are ignored. An exception thrown while the subclass handles
        // the click, including a failed cast to T in its override, is printed instead of
        // propagated.
        if (null == responseData) {
            return;
        }
        try {
            onItemViewClickCallBack(view, (T) responseData, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hands the page to the list with the refresh flag, then forces a redraw; the result is always
     * true.
     */
    public boolean setDataList(List<T> list, boolean isRefresh) {
        mRefreshLayout.setDataList(list, isRefresh, 0);
        mRefreshLayout.notifyDataSetChanged();
        return true;
    }

    /**
     * 添加单个数据
     *
     * @param data    数据源 需要填充的数据
     * @param isTop   是顶部添加还是在底部添加
     * @param isFixed 位置参数
     */
    public void addItemData(Object data, boolean isTop, int isFixed) {
        // Null items are dropped before reaching the list; isTop and isFixed are passed through
        // unchanged.
        if (null == data) {
            return;
        }
        mRefreshLayout.addItemData(data, isTop, isFixed);
    }

    public abstract int getItemViewLayout();
}
