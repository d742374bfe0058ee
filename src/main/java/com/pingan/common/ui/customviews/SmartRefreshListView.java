/*
 * Wraps a pull-to-refresh layout around a RecyclerView whose multi-type adapter is built over
 * mDataList, a list of wrapped data items. Pull-down, pull-up, startRefresh and the empty view's
 * retry all become load requests sent to one listener through onSmartRefresh(isRefresh).
 * mIsLoading blocks further requests until the caller reports back through completeLoading, which
 * restores the layout flags a quiet refresh switched off. Callers fill the list with setDataList
 * or addItemData and then notify; these adders never notify the adapter themselves. Item binding
 * and clicks go to the same listener, with position and data carried as view tags.
 */
package com.pingan.common.ui.customviews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.pachad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.pachad.library.adapter.base.BaseViewHolder;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.ui.R;
import com.pingan.common.ui.customviews.data.MultipDataItem;
import com.pingan.common.ui.widget.EmptyLayout;
import com.pingan.smartrefresh.layout.SmartRefreshLayout;
import com.pingan.smartrefresh.layout.api.RefreshLayout;
import com.pingan.smartrefresh.layout.constant.RefreshState;
import com.pingan.smartrefresh.layout.footer.ZnLoadMoreFooter;
import com.pingan.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SmartRefreshListView extends FrameLayout {
	
	
	private static final String TAG = SmartRefreshListView.class.getSimpleName();
	
	/**
	 * One listener shared by every bound item view; it reads position and data back from the tags
	 * set in addViewClickDefault.
	 */
	private View.OnClickListener mOnClickListener;
	
	private SmartRefreshLayout mRefreshLayout;
	
	private RecyclerView       mRecyclerView;
	
	private EmptyLayout mEmptyLayout;
	
	protected BaseMultiItemQuickAdapter mListAdapter;
	
	private OnSmartRefreshListener   mOnSmartRefreshListener;
	private RecyclerView.OnScrollListener        mScrollListener;
	private GridLayoutManager                    mGridLayoutManager;
	
	private ZnLoadMoreFooter mZnLoadMoreFooter;
	
	/**
	 * Indexes here do not count header views; notifyDataSetChanged adds the header count when
	 * mapping an index to an adapter position.
	 */
	protected List<MultipDataItem> mDataList = new ArrayList<>();
	
	
	
	/**
	 * These three flags hold the caller's wishes; the layout's own flags may be switched off
	 * during a quiet refresh, and delayResetState re-applies them from here.
	 */
	private boolean mEnableRefresh                     = true;
	private boolean mEnableLoadMore                    = true;
	private boolean mEnableFooterFollowWhenLoadFinished = true;
	
	private Handler mHandler = new Handler(Looper.getMainLooper());
	
	public SmartRefreshListView(Context context) {
		this(context, null);
	}
	
	public SmartRefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SmartRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setBackgroundColor(0xfffafafa);
		inflate(getContext(), R.layout.smart_refresh_list_layout, this);
		initView();
		// Load more starts off and is switched on only by delayResetState once a load finishes
		// with a non-empty list.
		mRefreshLayout.setEnableAutoLoadMore(false);
		mRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
		mRefreshLayout.setEnableLoadMore(false);
	}
	
	
	/**
	 * 会刷新
	 */
	public void startRefresh() {
		ZNLog.d(TAG, "startRefresh() called : ");
		// Ignored while a load request is still outstanding.
		if(mIsLoading) return;
		if(!mEnableRefresh) {
			startRefreshQuiet();
			return;
		}
		// If the animated refresh does not start, it falls back to a silent refresh so that a load
		// is still requested.
		if(!mRefreshLayout.autoRefresh(20)) {
			startRefreshQuiet();
		}
	}
	
	/**
	 * 静默刷新，不显示刷新动画
	 */
	public void startRefreshQuiet() {
		ZNLog.d(TAG, "startRefreshQuiet() called : ");
		if(mIsLoading) return;
		// Pull gestures and the footer are switched off so the user cannot start a second load
		// mid-way; the no-more flag is cleared so pull-up can work again later; delayResetState
		// restores these on completion.
		mRefreshLayout.setEnableRefresh(false);
		mRefreshLayout.setEnableLoadMore(false);
		mRefreshLayout.setEnableFooterFollowWhenLoadFinished(false);
		mRefreshLayout.setNoMoreData(false);
		mRefreshLayout.refreshSilent();
	}
	
	/**
	 * Set when onRefresh or onLoadMore passes a request on, and cleared by completeLoading through
	 * delayResetState.
	 */
	private boolean mIsLoading;
	
	public void setEnableRefresh(boolean isEnable) {
		mEnableRefresh = isEnable;
		mRefreshLayout.setEnableRefresh(isEnable);
	}
	
	public void setEnableLoadMore(boolean isEnable) {
		mEnableLoadMore = isEnable;
		// Enabling does not touch the layout here; it takes effect at the next delayResetState,
		// and only if the list has items.
		if(!isEnable) {
			mRefreshLayout.setEnableLoadMore(false);
		}
	}
	
	public void addOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
		// Only one listener is kept and each call replaces it; the internal listener from initView
		// forwards to whichever is current.
		mScrollListener = scrollListener;
	}
	
	public void setPaddingList(int left,int top,int right,int bottom){
		// Arguments are in dp and are converted to pixels.
		mRecyclerView.setPadding(SizeUtils.dp2px(left),
				SizeUtils.dp2px(top), SizeUtils.dp2px(right), SizeUtils.dp2px(bottom));
	}
	
	public void setListBackgroundColor(int color){
		mRecyclerView.setBackgroundColor(color);
	}
	public void completeLoading(boolean hasMore) {
		// Flags are restored before finishing, so load more can already be on when the footer
		// settles.
		delayResetState();
		// A footer state means this was a pull-up load; with hasMore false the footer is put into
		// its no-more state. After a pull-down refresh with hasMore false, the no-more state is
		// set as well.
		if (mRefreshLayout.getState().isFooter) {
			if (hasMore) {
				mRefreshLayout.finishLoadMore();
			} else {
				mRefreshLayout.finishLoadMoreWithNoMoreData();
			}
		} else {
			mRefreshLayout.finishRefresh();
			if (!hasMore) mRefreshLayout.finishLoadMoreWithNoMoreData();
		}
	}
	
	/**
	 * Finishes the current load without changing the no-more state.
	 */
	public void completeLoading() {
		delayResetState();
		if (mRefreshLayout.getState().isFooter) {
			mRefreshLayout.finishLoadMore();
		} else {
			mRefreshLayout.finishRefresh();
		}
	}
	
	private void delayResetState() {
		mIsLoading = false;
		if(mEnableRefresh) {
			mRefreshLayout.setEnableRefresh(true);
		}
		// An empty list keeps pull-up off, for example after a refresh that returned 0 items.
		if(mEnableLoadMore && mDataList.size() > 0) {
			mRefreshLayout.setEnableLoadMore(true);
		}
		// Only re-enables; a false flag leaves whatever the layout currently has.
		if(mEnableFooterFollowWhenLoadFinished) {
			mRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
		}
	}
	
	public void setNoMoreStr(String noMoreStr, boolean enableFooterFollow) {
		// An empty string is ignored completely, including the follow flag.
		if (TextUtils.isEmpty(noMoreStr)) return;
		mZnLoadMoreFooter.mRefreshFooterNothing = noMoreStr;
		mEnableFooterFollowWhenLoadFinished = enableFooterFollow;
	}
	
	public void setEnableFooterFollow(boolean isEnable) {
		mEnableFooterFollowWhenLoadFinished = isEnable;
	}
	
	/**
	 * 添加recyclerView item 分割线
	 *
	 * @param color
	 * @param height
	 */
	public void addDivider(int color, int height) {
		if(mRecyclerView == null) return;
		mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, height, color));
	}
	
	private void initView() {
		mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.common_refresh_layout);
		mRecyclerView = (RecyclerView) findViewById(R.id.common_recycler_view);
		// A span count of 1 gives a single-column list until setColumns changes it.
		mGridLayoutManager = new GridLayoutManager(getContext(), 1);
		mRecyclerView.setLayoutManager(mGridLayoutManager);
		mListAdapter = new BaseMultiItemQuickAdapter<MultipDataItem, BaseViewHolder>(mDataList) {
			@Override
			protected void convert(BaseViewHolder helper, MultipDataItem item) {
				// With no listener set, nothing is bound, and the click tags are not set either.
				if(mOnSmartRefreshListener == null)return;
				// getPosition here is the adapter position, which counts header rows, and that is
				// the position later passed to onSmartItemClick.
				addViewClickDefault(helper.getConvertView(), helper.getPosition(), item.getData());
				mOnSmartRefreshListener.onSmartItemViewBind(helper, item.getData(), item.getItemType());
			}
		};
		mOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnSmartRefreshListener == null)return;
				mOnSmartRefreshListener.onSmartItemClick(v, v.getTag(R.id.tag_key_data),
						(Integer) v.getTag(R.id.tag_key_position));
			}
		};
		// One internal listener is registered once, so addOnScrollListener can change the target
		// at any time without re-registering.
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (mScrollListener == null) {
					return;
				}
				mScrollListener.onScrollStateChanged(recyclerView, newState);
			}
			
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if (mScrollListener == null) {
					return;
				}
				mScrollListener.onScrolled(recyclerView, dx, dy);
			}
		});
		mRecyclerView.setAdapter(mListAdapter);
		mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				ZNLog.d(TAG, "onLoadMore() called : refreshLayout = [" + refreshlayout + "]");
				if(mOnSmartRefreshListener != null && !mIsLoading) {
					mIsLoading = true;
					mOnSmartRefreshListener.onSmartRefresh(false);
				}
			}
			
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				ZNLog.d(TAG, "onRefresh() called : refreshLayout = [" + refreshlayout + "]");
				if(mOnSmartRefreshListener != null && !mIsLoading) {
					// The empty view is switched off before loading, and an empty list is redrawn
					// at once so the empty layout disappears.
					mListAdapter.isUseEmpty(false);
					if(getTotalSize() == 0)
					mListAdapter.notifyDataSetChanged();
					// Set before calling the listener, so a completeLoading call made
					// synchronously inside onSmartRefresh clears it again.
					mIsLoading = true;
					mOnSmartRefreshListener.onSmartRefresh(true);
				}
			}
		});
		// Looked up from the inflated layout; setNoMoreStr writes into this footer.
		mZnLoadMoreFooter = (ZnLoadMoreFooter) findViewById(R.id.common_more_layout);
	}
	/**
	 * 设置 宽屏 横向 列数
	 * @param spanCount
	 */
	public void setColumns(int spanCount){
		mGridLayoutManager.setSpanCount(spanCount);
	}
	
	/**
	 * 添加layout 替换数据 layoutId
	 *
	 * @param itemType
	 * @param layoutResId
	 */
	public void addLayoutItemType(int itemType, int layoutResId) {
		if(mListAdapter == null || layoutResId == 0) {
			ZNLog.e(TAG, "addLayoutItemType() called : mMultiAdapter==null||layoutResId==0");
			return;
		}
		mListAdapter.addItemType(itemType, layoutResId);
	}
	
	/**
	 * 添加headView
	 *
	 * @param headView
	 */
	public void addHeadView(View headView) {
		ZNLog.d(TAG, "addHeadView() called : headView = [" + headView + "]");
		// A view that already has a parent is skipped without any log.
		if(headView != null && headView.getParent() == null && mListAdapter != null) {
			mListAdapter.addHeaderView(headView);
		}
	}
	
	/**
	 * 添加footerView
	 *
	 * @param footerView
	 */
	public void addFooterView(View footerView) {
		ZNLog.d(TAG, "addFooterView() called : footerView = [" + footerView + "]");
		if(footerView != null && footerView.getParent() == null && mListAdapter != null) {
			mListAdapter.addFooterView(footerView);
		}
	}
	
	/**
	 * 数据绑定时添加默认tag,扩展实现 监听实现项里view
	 *
	 * @param view
	 * @param position
	 */
	public void addViewClickDefault(View view, int position, Object bean) {
		if(view == null) {
			ZNLog.e(TAG, "addViewClickById() called : view = [" + view + "], position = [" + position + "]");
			return;
		}
		view.setOnClickListener(mOnClickListener);
		// The position must be an int, because onClick casts this tag to Integer.
		view.setTag(R.id.tag_key_position, position);
		view.setTag(R.id.tag_key_data, bean);
	}
	
	public void setEmptyView(boolean isFailed) {
		// isFailed chooses the error icon and text, or the no-data ones; the retry click
		// re-enables refresh if allowed, requests a refresh and hides the empty layout.
		setEmptyView(isFailed ? R.drawable.network_error_icon : R.drawable.network_no_data_icon, getResources().getString(isFailed ? R.string.data_load_failed : R.string.no_data), new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mEnableRefresh) {
					mRefreshLayout.setEnableRefresh(true);
				}
				startRefresh();
				mEmptyLayout.setVisibility(GONE);
			}
		});
	}
	
	public void setEmptyView(int iconId, String text, OnClickListener onClickListener) {
		setEmptyView(iconId, text, 0, onClickListener);
	}
	
	public void setEmptyView(int iconId, String text, int subTextId, OnClickListener onClickListener) {
		// The empty layout is shown only when the adapter holds no data; otherwise it only
		// switches the empty view off, if one was ever created.
		if(mRefreshLayout != null && mListAdapter.getData().size() <= 0) {
			mRefreshLayout.setEnableLoadMore(false);
			// Created and attached on the first call; later calls just switch the existing one
			// back on.
			if (mEmptyLayout == null) {
				mEmptyLayout = new EmptyLayout(getContext());
				mEmptyLayout.setImageSize(240, 153);
				mListAdapter.setEmptyView(mEmptyLayout);
			}else {
				mListAdapter.isUseEmpty(true);
			}
			mListAdapter.notifyDataSetChanged();
			mEmptyLayout.setVisibility(VISIBLE);
			mEmptyLayout.setClickable(false);
			// A subTextId of 0 means no sub text.
			if (subTextId == 0) {
				mEmptyLayout.setAllEmptyText(iconId, text, onClickListener);
			} else {
				mEmptyLayout.setAllEmptyText(iconId, text, subTextId, onClickListener);
			}
		} else {
			if(mEmptyLayout != null) {
				mListAdapter.isUseEmpty(false);
			}
		}
	}
	
	public void setSubEmptyText(String text) {
		if (mEmptyLayout == null) return;
		mEmptyLayout.setSubText(text);
	}
	
	public EmptyLayout getEmptyLayout() {
		return mEmptyLayout;
	}
	
	/**
	 * 设置本地数据并添加到集合，可以多批量添加
	 *
	 * @param dataList
	 * @param isAppend 为true时先清空已有数据
	 */
	public boolean setDataList(List<? extends Object> dataList, boolean isAppend, int itemType) {
		// Null returns false with no change; an empty list returns true and still clears when the
		// flag is true.
		if(dataList == null) {
			return false;
		}
		// A true flag replaces the contents: [a,b] with [c] becomes [c]. A false flag appends:
		// [a,b] becomes [a,b,c].
		if(isAppend) {
			mDataList.clear();
		}
		for(Object data : dataList) {
			addItemData(data, true, itemType);
		}
		return true;
	}
	
	/***
	 * 清空集合里的所有数据
	 * （执行时没加ui处理，需要自己进行ui操作或调用{@link #notifyDataSetChanged(Object...)}）
	 * @param notifyUI 是否进行通知adapter刷新ui
	 */
	public void clearList(boolean notifyUI) {
		mDataList.clear();
		if (notifyUI) {
			notifyDataSetChanged();
		}
	}
	
	/***
	 * 刷新UI，当需要刷新某项UI时，传入该项对应的数据源即可
	 * @param data
	 */
	public void notifyDataSetChanged(Object... data) {
		// A null array, no arguments or several arguments redraw everything; exactly one argument
		// redraws only the item that matches it.
		if(data == null || data.length != 1) {
			mListAdapter.notifyDataSetChanged();
		}else {
			for (int i = 0;i<mDataList.size();i++){
				// Matches by identity against either the wrapper or its wrapped data, stops at the
				// first match, and does nothing if none matches.
				if(mDataList.get(i) == data[0] || mDataList.get(i).getData() == data[0]){
					// With one header, a match at list index 2 becomes adapter position 3.
					notifyItemChanged(i + mListAdapter.getHeaderLayoutCount());
					break;
				}
			}
		}

	}
	
	/**
	 * 刷新单条数据
	 *
	 * @param position
	 */
	public void notifyItemChanged(int position) {
		mListAdapter.notifyItemChanged(position,position+"");
	}
	
	/**
	 * 移除某个item
	 *
	 * @param position
	 */
	public void removeItem(int position) {
		mListAdapter.remove(position);
	}
	
	public void removeItemByData(Object data) {
		for (int i = 0;i<mDataList.size();i++){
			// The index passed to remove is the mDataList index, with no header offset added.
			if(mDataList.get(i) == data || mDataList.get(i).getData() == data){
				mListAdapter.remove(i);
				break;
			}
		}
	}
	
	
	/**
	 * 添加单条数据 转换成{@link MultipDataItem}
	 *
	 * @param data
	 * @param isAppend true 添加到list尾部 false 添加到list头部
	 */
	public void addItemData(Object data, boolean isAppend, int itemType) {
		// Null is ignored; the empty view is switched off, but the adapter is not notified.
		if(data == null) return;
		mListAdapter.isUseEmpty(false);
		MultipDataItem dataItem = new MultipDataItem(data, itemType);
		if(isAppend) {
			mDataList.add(dataItem);
		}else {
			// A false flag inserts at the front of the list.
			mDataList.add(0, dataItem);
		}
	}
	
	
	public RecyclerView getRecyclerView() {
		return mRecyclerView;
	}
	
	public BaseMultiItemQuickAdapter getListAdapter() {
		return mListAdapter;
	}
	
	public void setOnSmartRefreshListener(OnSmartRefreshListener onSmartRefreshListener) {
		mOnSmartRefreshListener = onSmartRefreshListener;
	}
	
	/**
	 * T is the bean type; the listener field is stored raw, so the bean is passed unchecked.
	 */
	public interface OnSmartRefreshListener<T> {
		
		void onSmartRefresh(boolean isRefresh);
		
		void onSmartItemClick(View view, T bean, int position);
		
		void onSmartItemViewBind(BaseViewHolder helper, T bean, int itemType);
	}
	
	public int getTotalSize(){
		return mDataList.size();
	}
	
	/**
	 * 查找数据在集合中的位置，未找到时返回0
	 * @param data
	 * @return
	 */
	public int getPosition(Object data){
		// Not found returns 0, which cannot be told apart from a match at index 0.
		try {
			for(int i = 0;i<mDataList.size();i++){
				if(mDataList.get(i) == data || mDataList.get(i).getData() == data){
					return i;
				}
			}
		}catch (Exception e){e.printStackTrace();}
		return 0;
	}
	
	/**
	 * 设置刷新参数
	 * @param rfState
	 */
	public void setRefreshState(RefreshState rfState){
		mRefreshLayout.setRefreshState(rfState);
	}

	/**
	 * 按内部维护的数据顺序取数据，位置越界时返回null
	 * @param position
	 * @param <S>
	 * @return
	 */
	public <S> S getItemData(int position){
		// Out of range returns null; the cast to S is unchecked, so a wrong S fails with
		// ClassCastException where the caller uses the value.
		if(position >= 0 && position  < getTotalSize()){
			return (S) mDataList.get(position).getData();
		}
		return null;
	}
}
