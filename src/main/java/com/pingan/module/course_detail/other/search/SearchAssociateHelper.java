/*
 * Builds the suggestion list shown under a search box and hands taps back to the host. initView
 * inflates the layout, chooses the course adapter or the tag adapter according to bTag, and hooks
 * item clicks, so setTagFlag must be called before initView to take effect. fetchAssociateData or
 * fetchAssociateTagData asks a SearchController for suggestions, and its listener callback copies
 * the result into the backing list and refreshes the adapter. A tapped word is passed through
 * ShopUtils.replaceStr and given to the IAssociateListener, which defaults to a no-op.
 */
package com.pingan.module.course_detail.other.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.other.search.TagAssociatePacket.SearchListBean;
import com.pingan.zhiniao.ui.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程-搜索辅助类
 */
public class SearchAssociateHelper extends ViewHelper {

	private View mRootView = null;

	private XListView mAssociateListView = null;

	private IAssociateListener mAssociateListener = null;

	private SearchTagAdapter searchTagAdapter=null;

	//课程联想数据源
	private List<SearchHistoryItem> mAssociateList = null;

    /**
     * Receives mAssociateList through setHistoryList, which stores that list object itself, so
     * clearing and refilling the list in updateAssociateView is what changes the shown rows.
     */
    private SearchHistoryAdapter mAssociateAdapter = null;//课程加载adapter
	
	private SearchController mSearchController = null;

	/**
	 * Backing list for the tag adapter; updateTagAssociateView refills this same object rather
	 * than replacing it.
	 */
	private List<SearchListBean> mTagAssociateList = null;//标签联想词数据源

	/**
	 * Last keyword sent by fetchAssociateTagData, starting as an empty string; the tag callback
	 * compares the first returned tag with it.
	 */
	private String searchKey="";

	/**
	 * Selects tag mode over course mode; it is read when the adapter is attached in initView and
	 * again on every item click.
	 */
	private boolean bTag=false;

	public SearchAssociateHelper(Context context) {
		super(context);
	}
    /**
     * 是否是标签搜索
     * */
	public void setTagFlag(){
		bTag=true;
	}
	
	@Override
	public View initView() {
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.search_layout, null);
		// Must run before attachListener, which uses the mAssociateListView found here.
		initHelperView();
		attachListener();
		return mRootView;
	}

	/**
	 * 初始化联想列表
	 */
	private void initHelperView(){
		mAssociateListView = (XListView) mRootView.findViewById(R.id.search_list);
		if(bTag){//是否是标签搜索
			mAssociateListView.setAdapter(getTagAssociateAdapter());
		}else {
			mAssociateListView.setAdapter(getAssociateAdapter());
		}
		mAssociateListView.setPullLoadEnable(false);
		mAssociateListView.setPullRefreshEnable(false);
		
		//隐藏不需要的历史部分
		mRootView.findViewById(R.id.search_history).setVisibility(View.GONE);
	}

	/**
	 * 联想词点击事件
	 */
	private void attachListener(){
		mAssociateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				if(!bTag){

					// Course mode reads the item from the backing list at position minus one, so
					// list entry 0 belongs to click position 1.
					SearchHistoryItem item = getAssociateList().get(position - 1);
					getAssoicateListener().onAssociateItemClick(ShopUtils.replaceStr(item.getCourseName()));

				}else{
					// Tag mode takes the word from the tapped row's histortyText view instead of
					// the backing list; a row without that view is ignored.
					TextView historyText = (TextView)view.findViewById(R.id.histortyText);
					if (historyText != null) {
						getAssoicateListener().onAssociateItemClick(ShopUtils.replaceStr(historyText.getText().toString()));
					}
				}
			}
		});
	}
	
	public void onDetach()
	{
		// Drops the listener reference, so later HTTP callbacks reach the controller's fallback
		// EmptySearchListener through getSearchListener instead of this helper.
		getSearchController().setSearchListener(null);
	}
	/**
	 * 请求课程联想数据
	 *
	 */
	public void fetchAssociateData(String keyword){
		getSearchController().searchCourseAssociate(keyword, 0);
	}
	/**
	 * 请求标签联想数据
	 *
	 */
	public void fetchAssociateTagData(String searchKey){
		// Saved before the request so the callback can compare it with the returned tags.
		this.searchKey=searchKey;
		getTagSearchController().searchCommentTagAssociate(searchKey, 0);
	}
	
	/**
	 * 更新listview数据
	 *
	 */
	public void updateAssociateView(List<SearchHistoryItem> list){
		// Clears and refills in place because the course adapter was given this list object.
		getAssociateList().clear();
		getAssociateList().addAll(list);
		getAssociateAdapter().notifyDataSetChanged();
	}
	/**
	 * 更新listview数据
	 *
	 */
	public void updateTagAssociateView(List<SearchListBean> list){
		getTagAssociateList().clear();
		getTagAssociateList().addAll(list);
		getTagAssociateAdapter().notifyDataSetChanged();
	}

	/**
	 * Creates the controller on first use with AssociateSearchListener. It shares
	 * mSearchController with getTagSearchController, so whichever getter runs first decides which
	 * listener is installed.
	 */
	private SearchController getSearchController(){
		if(mSearchController == null){
			mSearchController = new SearchController();
			mSearchController.setSearchListener(new AssociateSearchListener());
		}
		return mSearchController;
	}
	private SearchController getTagSearchController(){
		if(mSearchController == null){
			mSearchController = new SearchController();
			mSearchController.setSearchListener(new CommentTagSearchListener());
		}
		return mSearchController;
	}
	/**
	 * Built once with setDeleteFlag(false), so each row's delete area is INVISIBLE, and bound to
	 * the course backing list.
	 */
	private SearchHistoryAdapter getAssociateAdapter(){
		if(mAssociateAdapter == null){
			mAssociateAdapter = new SearchHistoryAdapter(mContext);
			mAssociateAdapter.setDeleteFlag(false);
			mAssociateAdapter.setHistoryList(getAssociateList());

		}
		return mAssociateAdapter;
	}


	private SearchTagAdapter getTagAssociateAdapter(){
		if(searchTagAdapter == null){
			searchTagAdapter = new SearchTagAdapter(mContext);
			searchTagAdapter.setHistoryList(getTagAssociateList());
			
		}
		return searchTagAdapter;
	}

	private List<SearchHistoryItem> getAssociateList(){
		if(mAssociateList == null){
			mAssociateList = new ArrayList<SearchHistoryItem>();
		}
		return mAssociateList;
	}
	
	private List<SearchListBean> getTagAssociateList(){
		if(mTagAssociateList == null){
			mTagAssociateList = new ArrayList<SearchListBean>();
		}
		return mTagAssociateList;
	}
	/**
	 * Falls back to a no-op listener, so the click handler needs no null check.
	 */
	private IAssociateListener getAssoicateListener(){
		if(mAssociateListener == null){
			mAssociateListener = new EmptyAssociateListener();
		}
		return mAssociateListener;
	}
	public void setAssociateListener(IAssociateListener associateListener){
		mAssociateListener = associateListener;
	}
	
	public interface IAssociateListener{
		public void onAssociateItemClick(String course);
	}
	public class EmptyAssociateListener implements IAssociateListener{

		@Override
		public void onAssociateItemClick(String course) {
			
		}
	}
	
	class AssociateSearchListener extends EmptySearchListener
	{
		@Override
		public void onSearchCourseAssovite(BaseReceivePacket packet) {
			if(packet != null && packet instanceof AssociatePacket){
				List<SearchHistoryItem> searchArr = ((AssociatePacket) packet).getSearchArr();
				updateAssociateView(searchArr);
			}
		}
	}
	class CommentTagSearchListener extends EmptySearchListener
	{
		@Override
		public void onSearchCommentTagAssovite(BaseReceivePacket packet) {
			if(packet != null && packet instanceof TagAssociatePacket){
				List<SearchListBean> searchList = ((TagAssociatePacket) packet).getSearchList();
				// Prepends the typed key as a tag when the server returns nothing or its first tag
				// differs. Example: key "java" with results [javascript, javaee] becomes [java,
				// javascript, javaee], while results [java, javaee] are kept as they are.
				if(searchList==null||(searchList.size()==0)||!searchKey.equals(searchList.get(0).getTagName())){
					if(searchList==null){
						// A null result becomes an empty list, so the key still shows as the
						// single suggestion.
						searchList=new ArrayList<SearchListBean>();
					}
					SearchListBean bean=new SearchListBean();
					bean.setTagName(searchKey);
					searchList.add(0, bean);
				}
				updateTagAssociateView(searchList);
			}
		}
	}
}
