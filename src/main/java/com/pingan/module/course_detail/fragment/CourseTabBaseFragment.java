/*
 * Configures the paged scrolling shared by course tab fragments. initView finds the refresh layout
 * and footer, turns off pull-to-refresh and auto load on reaching the bottom, and turns off
 * load-more entirely for the old detail style. initListener adds a load-more handler only for the
 * new style, which asks the parent fragment for its next page. Subclasses override both methods
 * and must call super first, since the fields set here are used afterwards.
 */
package com.pingan.module.course_detail.fragment;

import com.pingan.module.course_detail.R;
import com.pingan.smartrefresh.layout.SmartRefreshLayout;
import com.pingan.smartrefresh.layout.api.RefreshLayout;
import com.pingan.smartrefresh.layout.footer.ZnLoadMoreFooter;
import com.pingan.smartrefresh.layout.listener.OnLoadMoreListener;

/** 所有可切换界面fragment父类 */
public abstract class CourseTabBaseFragment extends CourseBaseFragment
{
	protected SmartRefreshLayout mSmartRefreshLayout;
	protected ZnLoadMoreFooter mZnLoadFooter;

	@Override
	protected void initView()
	{
		mSmartRefreshLayout = rootView.findViewById(R.id.refresh_layout);
		mSmartRefreshLayout.setEnableRefresh(false);//不刷新
		mSmartRefreshLayout.setEnableAutoLoadMore(false);//不滚动到底部自动加载更多
		mZnLoadFooter = rootView.findViewById(R.id.footer_sec);
		mZnLoadFooter.setShowDraw(false);//新底部加载样式不需显示分割线
		//旧样式详情不加载更多
		if( mParentFragment != null && !mParentFragment.showNewStyle() ){
			mSmartRefreshLayout.setEnableLoadMore(false);
		}
	}

	@Override
	protected void initListener()
	{
		if( mParentFragment != null && mParentFragment.showNewStyle() ) {
			mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
				@Override
				public void onLoadMore(RefreshLayout refreshLayout) {
					if( mParentFragment != null )
						mParentFragment.nextPage();
					mSmartRefreshLayout.finishLoadMore();
				}
			});
		}
	}
	
	/**
	 * Called when the tab becomes visible. The base version does nothing, and subclasses use it to
	 * resync the parent's UI.
	 */
	public void show(){ }
}
