/*
 * Connects the search views, the HTTP client and the local history table. Suggestion requests go
 * out through SearchHttpClient with a new HttpListener per request, which forwards the finished
 * packet to the current ISearchListener; HTTP errors are dropped. History operations call
 * SearchItemDao synchronously. Both delete methods re-read the history afterwards, so the listener
 * gets the updated list through onFetchSearchHistory.
 */
package com.pingan.module.course_detail.other.search;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.Response;
import com.pingan.module.course_detail.entity.CourseDao;

import java.util.List;

/**
 * 搜索模块控制器
 */
public class SearchController {
	
	private SearchHttpClient mSearchClient = null;

	private CourseDao mCourseDao = null;

    private SearchItemDao mSearchDao = null;
	
	/**
	 * Starts as an EmptySearchListener and may later be set to null; every callback goes through
	 * getSearchListener, which replaces null with a new no-op listener.
	 */
	private ISearchListener mSearchListener = null;

	public SearchController(){
		mSearchClient = new SearchHttpClient();

        mSearchDao = new SearchItemDao();
		
		mCourseDao = new CourseDao();
		
		mSearchListener = new EmptySearchListener();
	}
	
	/**
	 * 搜索历史添加指定课程	
	 */
	public void addHistory(String courseName){
		// Wraps the name in a new item; the DAO refreshes the date of an existing row with the
		// same name instead of adding a second one.
		mSearchDao.AddSearchHistoryItemtoDB(generateHistoryItem(courseName));
	}
	
	/**
	 * 请求搜索评论标签联想数据
	 */
	public void searchCommentTagAssociate(String key, int type){
		mSearchClient.requestSearchCommentTagAssovite(new CommentTagSearchHttpListener(), key, type);
	}
	
	/**
	 * 请求搜索课程联想数据
	 */
	public void searchCourseAssociate(String key, int type){
		mSearchClient.requestSearchCourseAssovite(new CourseAssoviteSearchHttpListener(), key, type);
	}
	
	/**
	 * 读取搜索记录
	 */
	public void fetchAllSearchHistory(){
		// Reads at most the 20 newest entries and passes them straight to the listener on the
		// calling thread.
		List<SearchHistoryItem> list = mSearchDao.getSearchHistoryList();
		getSearchListener().onFetchSearchHistory(list);
	}
	
	/**
	 * 删除全部搜索记录
	 */
	public void deleteAllSearchHistory(){
		mSearchDao.deleteSearchAll();
		fetchAllSearchHistory();
	}
	
	/**
	 * 删除单个搜索记录
	 * @param historyItem
	 */
	public void deleteSearchHistory(SearchHistoryItem historyItem)
	{
		mSearchDao.deleteSearchItem(historyItem);
		fetchAllSearchHistory();
	}
	
	public ISearchListener getSearchListener(){
		if(mSearchListener == null){
			mSearchListener = new EmptySearchListener();
		}
		return mSearchListener;
	}
	
	public void setSearchListener(ISearchListener listener){
		mSearchListener = listener;
	}
	
	private SearchHistoryItem generateHistoryItem(String courseName)
	{
		SearchHistoryItem item = new SearchHistoryItem();
		item.setCourseName(courseName);
		return item;
	}
	
	class CourseAssoviteSearchHttpListener implements BaseHttpController.HttpListener
	{
		@Override
		public void onHttpError(int errorCode, Response response) {}

		@Override
		public void onHttpFinish(BaseReceivePacket data) {
			getSearchListener().onSearchCourseAssovite(data);
		}
	}

	class CommentTagSearchHttpListener implements BaseHttpController.HttpListener
	{
		@Override
		public void onHttpError(int errorCode, Response response) {}

		@Override
		public void onHttpFinish(BaseReceivePacket data) {
			getSearchListener().onSearchCommentTagAssovite(data);
		}
	}
	
}
