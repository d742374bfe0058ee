/*
 * A FrameLayout that wraps an XListView with an optional empty-state overlay and an optional
 * scroll-to-top button, both added above the list. The list is built in init from XML attributes.
 * Its pull-refresh and load-more callbacks set isLoading and actionRefresh, hide the empty
 * overlay, and call OnListViewLoadingListener with true for a refresh or false for load-more. The
 * caller must then call complete to clear isLoading and to enable or disable loading more. Scroll
 * events go to an outer listener first and then drive the button's visibility.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.pingan.base.util.SizeUtils;
import com.pingan.common.ui.widget.EmptyLayout;
import com.pingan.xueyuan.res.R;
import com.pingan.zhiniao.ui.XListView;

public class ListViewContent extends FrameLayout {

    /**
     * 底部上拉加载和下拉刷新的回调接口类
     */
    public interface OnListViewLoadingListener {
        /**
         * 需要刷新数据时回调接口
         */
        void onListViewLoading(boolean isRefresh);
    }

    private Context mContext;
    private EmptyLayout mEmptyLayout;
    /**
     * Load-more switch, seeded from XML and overwritten by setCanLoaderMore and complete; the
     * hasMore callback also requires more than four adapter rows.
     */
    private boolean mEnableHaveMore;
    /**
     * Starts true and is flipped only by the list callbacks, so before any load actionRefresh()
     * reports true.
     */
    private boolean actionRefresh = true;
    private XListView mListView;
    private boolean isLoading;
    private AbsListView.OnScrollListener mOnScrollListener;
    private OnListViewLoadingListener mOnLoadingListener;
    private View mScrollTopBtn;
    private boolean mShowScrollTopBtn;
    /**
     * Read by both complete overloads: when no more data remains, the no-more footer is shown only
     * if this is true.
     */
    private boolean showFooterWhenNoMoreData;

    public ListViewContent(Context context) {
        this(context, null);
    }

    public ListViewContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListViewContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // With the one-argument constructor attrs is null, and obtainStyledAttributes then yields
        // defaults, so every getBoolean below falls back to its default.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.ListViewContent, 0, 0);
        boolean logo = a.getBoolean(R.styleable.ListViewContent_pullRefreshWithLogo, false);
        // The list must exist before setSelector and setCanPullRefresh run; setCanPullRefresh
        // calls mListView with no null check.
        addXListView(logo);

        Drawable divider = a.hasValue(R.styleable.ListViewContent_dividerzn)?a.getDrawable(R.styleable.ListViewContent_dividerzn):null;

        Drawable selector = a.hasValue(R.styleable.ListViewContent_listSelector)?a.getDrawable(R.styleable.ListViewContent_listSelector):null;
        setSelector(selector);

        boolean enRefresh = a.getBoolean(R.styleable.ListViewContent_enableRefresh, true);
        setCanPullRefresh(enRefresh);

        // Only stored here; the list's own pull-load flag is set later by setCanLoaderMore or
        // complete.
        mEnableHaveMore = a.getBoolean(R.styleable.ListViewContent_enableLoadMore, true);

        boolean addScrollBtn = a.getBoolean(R.styleable.ListViewContent_enableShowScrollTop, false);
        if(addScrollBtn) {
            addScrollTopBtn();
        }
        showFooterWhenNoMoreData = a.getBoolean(R.styleable.ListViewContent_showFooterWhenNoMoreData, false);
        // The TypedArray must be recycled after the last read and not touched afterwards.
        a.recycle();
    }

    /**
     * 设置底部上拉加载和下拉刷新的回调接口
     *
     * @param listener 底部上拉加载和下拉刷新的回调接口
     */
    public void setOnListViewLoadingListener(OnListViewLoadingListener listener) {
        mOnLoadingListener = listener;
    }

    /**
     * 设置是否可下拉刷新
     *
     * @param enable 是否可下拉刷新
     */
    public void setCanPullRefresh(boolean enable) {
        mListView.setPullRefreshEnable(enable);
    }

    /**
     * 设置是否可以上拉加载更多
     *
     * @param enable 是否可以上拉加载更多
     */
    public void setCanLoaderMore(boolean enable) {
        mEnableHaveMore = enable;
        mListView.setPullLoadEnable(enable);
    }

    /**
     * 手动刷新数据
     */
    public void manualRefresh() {
        hideEmptyView();
        mListView.showHeadViewForRefresh();
    }

    public void setShowFooterWhenNoMoreData(boolean showFooterWhenNoMoreData) {
        this.showFooterWhenNoMoreData = showFooterWhenNoMoreData;
    }

    /**
     * 静默刷新数据，不提示
     */
    public void silentRefresh() {
        hideEmptyView();
        mListView.noHeadViewForRefresh();
    }

    /**
     * 是否正在加载中
     */
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Must follow every onListViewLoading callback, since only the two complete overloads reset
     * isLoading. For example, complete(false) with showFooterWhenNoMoreData true disables
     * load-more and shows the footer; with the flag false it only disables load-more.
     */
    public void complete(boolean hasMore) {
        this.isLoading = false;
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mEnableHaveMore = hasMore;
        mListView.setPullLoadEnable(hasMore);
        if(!hasMore && showFooterWhenNoMoreData) {
            mListView.showNoMoreFooter();
        }
    }

    /**
     * Same as complete(boolean), except the footer also receives suffixText and footerPadding.
     */
    public void complete(boolean hasMore, String suffixText, float footerPadding) {
        this.isLoading = false;
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mEnableHaveMore = hasMore;
        mListView.setPullLoadEnable(hasMore);
        if(!hasMore && showFooterWhenNoMoreData) {
            mListView.showNoMoreFooter(suffixText, footerPadding);
        }
    }

    public void setDivider(Drawable divider){
        setDivider(divider, 1);
    }

    /**
     * A null divider is ignored and the current one kept. dh goes straight to setDividerHeight
     * with no dp conversion, unlike setListPadding.
     */
    public void setDivider(Drawable divider, int dh){
        if(mListView == null){
            return;
        }
        if(divider==null) return;
        mListView.setDivider(divider);
        mListView.setDividerHeight(dh);
    }

    /**
     * 智能滚动
     */
    public void smoothScrollToPosition(final int position){
        // Positions at or past the adapter count are dropped; with 10 rows, position 10 does
        // nothing. The scroll is posted to run on a later turn of the UI thread's queue.
        if(mListView==null || mListView.getAdapter() ==null || mListView.getAdapter().getCount()<=position) return;
        post(new Runnable() {
            @Override
            public void run() {
                mListView.smoothScrollToPositionFromTop(position, 0);
            }
        });
    }

    public void setSelector(Drawable drawable) {
        if(mListView == null) return;
        // init passes null when no selector attribute is given, so the default becomes the
        // transparent drawable.
        if(drawable==null){
            mListView.setSelector(getResources().getDrawable(R.drawable.transparent));
        } else {
            mListView.setSelector(drawable);
        }
    }


    /**
     * Only stored. The list keeps its internal listener from addXListView, which forwards to this
     * one and also drives the scroll-top button.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mOnScrollListener = l;
    }

    /**
     * 设置加载成功后无数据的空白页
     */
    public EmptyLayout resetEmptyView(String hintText, View.OnClickListener listener) {
        return resetEmptyView(R.drawable.image, 0,0, hintText, listener);
    }

    public EmptyLayout resetEmptyView(int textId, View.OnClickListener listener) {
        return resetEmptyView(mContext.getString(textId), listener);
    }

    /**
     * The overlay is created once and added after the list, so FrameLayout draws it on top. It is
     * made visible on every call.
     */
    public EmptyLayout resetEmptyView(int imageRes, int margin_top, int margin_bottom, String hintText, View.OnClickListener listener) {
        if(mEmptyLayout == null) {
            mEmptyLayout = new EmptyLayout(mContext);
            addView(mEmptyLayout, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // 设置边距
        if(margin_top > 0 || margin_bottom>0) {
            LayoutParams params = (LayoutParams) mEmptyLayout.getLayoutParams();
            params.setMargins(0, margin_top, 0, margin_bottom);
            mEmptyLayout.setLayoutParams(params);
        }

        mEmptyLayout.setAllEmptyText(imageRes, hintText, listener);
        mEmptyLayout.setVisibility(View.VISIBLE);
        return mEmptyLayout;
    }

    public XListView getListView() {
        return mListView;
    }

    /**
     * Each argument goes through SizeUtils.dp2pix before being set as the list's padding.
     */
    public void setListPadding(int left, int top, int right, int bottom){
        if(mListView == null){
            return;
        }
        left = SizeUtils.dp2pix(mContext, left);
        top = SizeUtils.dp2pix(mContext, top);
        right = SizeUtils.dp2pix(mContext, right);
        bottom = SizeUtils.dp2pix(mContext, bottom);
        mListView.setPadding(left, top, right, bottom);
    }
    /**
     * 添加ListView，用于显示
     */
    private void addXListView(boolean pullRefreshWithLogo) {
        // Guards against adding a second list, since several methods assume exactly one mListView.
        if (mListView != null) {
            return;
        }

        // The logo attribute chooses the second constructor argument: the given string when true,
        // null otherwise.
        mListView = new XListView(mContext, pullRefreshWithLogo ? "slogan" : null);
        mListView.setOverScrollMode(OVER_SCROLL_NEVER);
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // Vertical padding from XML moves from this container to the list, with clipToPadding off
        // so rows scroll through the padded area. With paddingTop 10, the container gets top 0 and
        // the list gets top 10; horizontal padding stays on the container.
        if(paddingBottom > 0 || paddingTop > 0) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
            mListView.setPadding(0, paddingTop, 0, paddingBottom);
            mListView.setClipToPadding(false);
        }
        addView(mListView, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                            totalItemCount);
                }
                if(mScrollTopBtn != null) {
                    // With 6 visible rows and 30 in total, first visible row 7 shows the button
                    // and row 3 hides it. Lists of 4 rows or fewer never show it.
                    if(firstVisibleItem > visibleItemCount && totalItemCount > 4) {
                        setScrollTopBtnVisible(true);
                    } else {
                        setScrollTopBtnVisible(false);
                    }
                }
            }
        });

        // 设置listView 监听器
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The overlay is hidden before the listener runs, so an empty state from an
                // earlier load doesn't cover the reloading list.
                isLoading = true;
                actionRefresh = true;
                if (mEmptyLayout != null
                        && mEmptyLayout.getVisibility() == View.VISIBLE) {
                    mEmptyLayout.setVisibility(View.GONE);
                }

                if (mOnLoadingListener != null) {
                    mOnLoadingListener.onListViewLoading(true);
                }

            }

            @Override
            public void onLoadMore() {
                isLoading = true;
                actionRefresh = false;
                if (mEmptyLayout != null
                        && mEmptyLayout.getVisibility() == View.VISIBLE) {
                    mEmptyLayout.setVisibility(View.GONE);
                }
                if (mOnLoadingListener != null) {
                    mOnLoadingListener.onListViewLoading(false);
                }
            }

            @Override
            public boolean hasMore() {
                // Load-more needs both the switch and more than four adapter rows. An adapter with
                // 4 rows reports false even when mEnableHaveMore is true.
                boolean hasMore = false;
                Adapter adapter = mListView.getAdapter();
                if (mEnableHaveMore && adapter != null && adapter.getCount() > 4) {
                    hasMore = true;
                }
                return hasMore;
            }
        });
    }

    /**
     * Adds the button only once. It is a 45dp square, placed bottom-right above the list with a
     * 16dp right margin and a 32dp bottom margin. It starts GONE, which matches
     * mShowScrollTopBtn's initial false.
     */
    public void addScrollTopBtn() {
        if(mScrollTopBtn != null) {
            return;
        }

        ImageView text = new ImageView(mContext);
        text.setImageResource(R.drawable.go_top_seletor);
        int width = SizeUtils.dp2pix(mContext, 45);
        LayoutParams params = new LayoutParams(width, width);
        params.gravity = Gravity.RIGHT| Gravity.BOTTOM;
        int margin2 = SizeUtils.dp2pix(mContext, 16.0f);
        params.setMargins(0, 0, margin2, margin2 * 2);
        addView(text, params);
        mScrollTopBtn = text;

        mScrollTopBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSelection jumps to the first row without animation.
                mListView.setSelection(0);
            }
        });

        mScrollTopBtn.setVisibility(GONE);
    }

    private void setScrollTopBtnVisible(boolean visible) {
        if(mScrollTopBtn == null) {
            return;
        }
        // onScroll fires often, so the cached flag skips redundant setVisibility calls.
        if(mShowScrollTopBtn == visible) {
            return;
        }
        mShowScrollTopBtn = visible;
        mScrollTopBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean actionRefresh() {
        return actionRefresh;
    }

    public void setAdapter(ListAdapter adapter) {
        if(mListView == null){
            return;
        }
        mListView.setAdapter(adapter);
    }

    /**
     * 根据索引设置焦点，保证索引无越界
     *
     * @param position 索引值
     */
    public void setSelectItem(int position) {
        if(mListView == null){
            return;
        }
        Adapter adapter = mListView.getAdapter();
        // The position is clamped to the last row: with 5 rows, position 9 selects 4. A null or
        // empty adapter leaves the selection unchanged.
        if (adapter != null && adapter.getCount() != 0) {
            mListView.setSelection(Math.min(position, adapter.getCount() - 1));
        }
    }

    public int getListCount() {
        return mListView.getAdapter().getCount();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if(mListView == null){
            return;
        }
        mListView.setOnItemClickListener(listener);
    }

    public void hideEmptyView() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    public boolean enableHaveMore() {
        return mEnableHaveMore;
    }
}
