/*
 * Stores and reads the searchhistory table for the search screens. Saving looks up an existing row
 * by course name and refreshes its date instead of adding a duplicate. Reading returns the 20 most
 * recent rows by date, and deletes work on one item or on the whole table. Most methods catch
 * SQLException, log it and return an empty list, null or 0.
 */
package com.pingan.module.course_detail.other.search;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.pingan.base.ZNApplication;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.base.BaseDao;
import com.pingan.module.course_detail.support.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史DAO
 */
public class SearchItemDao extends BaseDao<SearchHistoryItem> {

		
	@Override
	public Dao<SearchHistoryItem, Integer> getDao() {
		
		// Initialises the base DAO with the DatabaseHelper instance before each lookup; a failed
		// getDao is logged and yields null.
		init(applicationContext, DatabaseHelper.getInstance(ZNApplication.getZNContext()));
		
		try {
			return helper.getDao(SearchHistoryItem.class);
		} catch (Exception e) {
			ZNLog.printStacktrace(e);
		}

		return null;
	}

	/**
	 * 将搜索历史列表保存到数据库
	 *
	 * @param searchItemList
	 */
	public void AddSearchHistoryListToDB(List<SearchHistoryItem> searchItemList) {
		ZNLog.d(TAG,"add fav course list "); 
		this.checkHelperNULL();

		if (searchItemList == null) {
			return;
		}

		try {
			for (SearchHistoryItem historyItem:searchItemList) {
				dao.create(historyItem);
			}
		} catch (SQLException e) {
			ZNLog.printStacktrace(e);
		}

	}
	
	/**
	 * 将一条搜索历史保存到数据库，已存在则更新时间
	 */
	public void AddSearchHistoryItemtoDB(SearchHistoryItem searchHistoryItem) {

		if (searchHistoryItem == null) {
			return;
		}

		try {
			

			// Blank names are not stored, so an empty search is never recorded.
			if(TextUtils.isEmpty(searchHistoryItem.getCourseName()))

				return;
			
			// Matching is by course name, not by id; the first row with that name gets its date
			// refreshed.
			SearchHistoryItem item = findItemById(searchHistoryItem);
			if (item != null) {
				item.setDate(String.valueOf(System.currentTimeMillis()));
				dao.update(item);
			}else {
				searchHistoryItem.setDate(String.valueOf(System.currentTimeMillis()));
				dao.create(searchHistoryItem);
			}

		} catch (SQLException e) {
			ZNLog.printStacktrace(e);
		}

	}

	public SearchHistoryItem findItemById(SearchHistoryItem searchHistoryItem) {
		try {
			ZNLog.d(TAG, "SearchHistoryItem:"+searchHistoryItem.getCourseName());
			// queryForEq returns every row with that name; only the first is used, and no match
			// gives null.
			List<SearchHistoryItem> result = dao.queryForEq("courseName", searchHistoryItem.getCourseName());
			if (result != null && result.size() != 0) {
				return result.get(0); 
			}
			
		} catch (SQLException e) {
			ZNLog.printStacktrace(e);
		}
		return null;
		
	}
	
	/**
	 * 读取搜索历史数据库中数据。
	 * 
	 * @return
	 */
	public List<SearchHistoryItem> getSearchHistoryList() {
		List<SearchHistoryItem> searchHistoryItemList = new ArrayList<SearchHistoryItem>();

		try {//按时间倒序读取最近20条
			// Gets the latest 20 rows, newest first: limit 0,20 skips none and takes twenty.
			GenericRawResults<String[]> result =dao.queryRaw("select * from searchhistory order by date desc limit 0,20");
			List<String[]> strings = result.getResults();
			ZNLog.d(TAG, "LIP结果strings.size："+strings.size());
			for(String[] columns :strings){
            SearchHistoryItem item = new SearchHistoryItem();
				for(int i=0;i<columns.length;i++){
					ZNLog.d(TAG, "LIP结果："+columns[i]);
					// Columns are read by position (2 name, 3 date, 4 id), which depends on the
					// column order of the searchhistory table as created from SearchHistoryItem.
					item.setCourseName(columns[2]);
					item.setDate(columns[3]);
					item.setId(Integer.parseInt(columns[4]));
				}

				searchHistoryItemList.add(item);
			}

		} catch (SQLException e) {

			ZNLog.printStacktrace(e);
		}
			
		return searchHistoryItemList;
	}
	
	/**
	 * 删除搜索历史表中的所有内容。
	 * 
	 * @return
	 */
	public int deleteSearchAll() {
		// Runs raw SQL on the writable database outside any try block and returns 1 whatever the
		// number of rows removed.
		helper.getWritableDatabase().execSQL("delete from searchhistory");
		return 1;
	}
	
	/**
	 * 根据ID删除一条搜索记录
	 * 
	 * @param historyItem
	 * @return
	 */
	public int deleteSearchItem(SearchHistoryItem historyItem) {
		if(historyItem == null){
			return 0;
		}
		try {
			// ORMLite deletes by the item's id, so the item must carry the id read back from the
			// table; the result is the number of rows removed.
			return dao.delete(historyItem);
		} catch (SQLException e) {
			ZNLog.printStacktrace(e);
			ZNLog.d(TAG,"error"+e.getMessage());
		}
		return 0;
	}

}
