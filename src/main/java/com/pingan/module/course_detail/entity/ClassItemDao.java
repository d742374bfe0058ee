/*
 * Reads and writes ClassItem rows through an ORMLite Dao from the module's DatabaseHelper, using
 * coursewareId as the key for lookups and upserts. The query and write methods call the inherited
 * checkHelperNULL before they use dao. Each SQLException is logged and swallowed, so callers get
 * null, an empty or partial result, or no change instead of an error.
 */
package com.pingan.module.course_detail.entity;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.pingan.base.ZNApplication;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.base.BaseDao;
import com.pingan.module.course_detail.support.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ClassItemDao extends BaseDao<ClassItem>{

	@Override
	public Dao<ClassItem, Integer> getDao() {
		// Runs init with the DatabaseHelper singleton on every call; if getting the Dao fails, the
		// error is logged and null is returned.
		init(applicationContext, DatabaseHelper.getInstance(ZNApplication.getZNContext()));
		try{
			return helper.getDao(ClassItem.class);
		}catch(Exception e){
			ZNLog.printStacktrace(e);
		}
		return null;
	}
	/**
	 * 添加到数据库，已存在的课件不再添加
	 * @param list 
	 */
	   public void AddClassListToDB(List<ClassItem> list) {
	    	ZNLog.i(TAG, "add fav course list ");
			checkHelperNULL();
	    	if (list == null)
	    		return;

	    	try {
	    		// Existing coursewareIds are skipped, not updated. An empty coursewareId makes the
	    		// lookup return null, so such items are always inserted.
	    		for (ClassItem bean : list) {
					// Create if needed
					ClassItem queryClaItem=getClassItemFromDBbyclassId(bean.getCoursewareId());
					if (queryClaItem==null) {
						dao.create(bean);
					}
				}
	    		
			} catch (SQLException e) {
                ZNLog.printStacktrace(e);
			}
	    }

	/**
	 * 根据classItem修改数据库中的值
	 */
	public void updateClassItem(ClassItem classItem) {
		ZNLog.i(TAG, "add fav course list ");

		if (classItem == null)
			return;

		checkHelperNULL();
		try {
			// Upserts by coursewareId. When a row exists, its generated id is copied into
			// classItem so that dao.update overwrites that row.
			ClassItem oldClassItem = getClassItemFromDBbyclassId(classItem.getCoursewareId());
			if (oldClassItem == null) {
				dao.create(classItem);
			} else {
				classItem.setId(oldClassItem.getId());
				dao.update(classItem);
			}

		} catch (SQLException e) {
			ZNLog.printStacktrace(e);
		}
	}

	   /**
	    * 根据课程id获取第一个课件
	    * @param CourseId
	    * @return ClassItem
	    */
	public ClassItem getClassItemFromDB(String CourseId) {
	    	ZNLog.i(TAG, "add fav course list ");
			checkHelperNULL();
			ClassItem classItem = null;
	    	try{
	    		// Several coursewares can share a CourseId; only the first returned row is used,
	    		// and no row gives null.
	    		List<ClassItem> list = dao.queryForEq("CourseId", CourseId);
				if (list != null && list.size() != 0) {
					classItem = list.get(0);
				}
	    	}catch(SQLException e){
				ZNLog.printStacktrace(e);
			}
			return classItem;
		}
	    

		public ClassItem getClassItemFromDBbyclassId(String coursewareId) {
			ZNLog.i(TAG, "add fav course list ");

			// An empty id returns null without querying.
			if (TextUtils.isEmpty(coursewareId)){
				return null;
			}

			checkHelperNULL();
			try {
				if (dao.queryForEq("coursewareId", coursewareId)==null) {
					return null;
				}else {
					List<ClassItem> list=dao.queryForEq("coursewareId", coursewareId);
					if (list.size()==0) {
						return null;
					}else {
						return list.get(0);
					}
				}
			} catch (SQLException e) {
				ZNLog.printStacktrace(e);
			}
			return null;
		}
	   public List<ClassItem> getClassListFromDB(String CourseId) {
	    	ZNLog.i(TAG, "add fav course list ");
			checkHelperNULL();
	    	List<ClassItem> list = new ArrayList<ClassItem>();
			try{
				// Returns the query result on success; on an exception, the empty list created
				// above is returned.
				list = dao.queryForEq("CourseId", CourseId);
			}catch(SQLException e){
				ZNLog.printStacktrace(e);
			}
			return list;
		}
	    

}
