/*
 * Persists CourseItem rows through ORMLite, where one courseId may own several rows, each flagged
 * latest, favourite or hot. Readers select rows by one of those flags. Writers look up the
 * existing rows of a courseId through getCourseItemsByCourseId, then either reuse a matching row's
 * id for an update or create a new row. Most methods call checkHelperNULL before touching dao or
 * helper. An SQLException is logged and swallowed everywhere except save, which passes it to the
 * caller.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseDao extends BaseDao<CourseItem> {
    /**
     * Calls init with the DatabaseHelper singleton on every call, then asks the helper for the
     * CourseItem DAO; if that throws, the error is logged and null is returned.
     */
    @Override
    public Dao<CourseItem, Integer> getDao() {
        init(applicationContext, DatabaseHelper.getInstance(ZNApplication.getZNContext()));

        try {
            return helper.getDao(CourseItem.class);
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        return null;
    }


    /**
     * Returns the rows whose b_isFavorate column is true; on SQLException the initial empty list
     * is returned rather than null.
     */
    public List<CourseItem> getFavorateCourseListFromDB() {
        checkHelperNULL();
        ZNLog.d(TAG, "get Favorate CourseList From DB");
        List<CourseItem> courseLisst = new ArrayList<>();
        try {
            courseLisst = dao.queryForEq("b_isFavorate", true);
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
        return courseLisst;
    }

    /**
     * Returns the rows flagged b_isHot, or an empty list when the query fails.
     */
    public List<CourseItem> getHotCourseListFromDB() {
        ZNLog.d(TAG, "get Favorate CourseList From DB");
        checkHelperNULL();

        List<CourseItem> courseLisst = new ArrayList<>();
        try {
            courseLisst = dao.queryForEq("b_isHot", true);
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
        return courseLisst;
    }

    /**
     * Returns the rows flagged b_isLatest, or an empty list when the query fails.
     */
    public List<CourseItem> getLatestCourseListFromDB() {
        ZNLog.d(TAG, "get Latest CourseList From DB");
        checkHelperNULL();
        List<CourseItem> courseLisst = new ArrayList<>();
        try {
            courseLisst = dao.queryForEq("b_isLatest", true);
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
        return courseLisst;
    }

    /**
     * Matches on courseId alone, ignoring flags. If several rows exist, the first one returned has
     * its id copied onto the item and is overwritten, flags included.
     */
    public void addCourseToDB(final CourseItem courseItem) {
        checkHelperNULL();
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("courseId", courseItem.getCourseId());
            List<CourseItem> lst = dao.queryForFieldValuesArgs(map);
            if (lst.size() == 0) {
                dao.create(courseItem);
            } else {
                courseItem.setId(lst.get(0).getId());
                dao.update(courseItem);
            }
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * Unlike the list readers above, this returns null on SQLException, so every caller checks for
     * both null and empty.
     */
    public List<CourseItem> getCourseItemsByCourseId(String courseID) {
        checkHelperNULL();
        List<CourseItem> courseItemList;
        try {
            courseItemList = dao.queryForEq("courseId", courseID);
            return courseItemList;
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
        return null;
    }

    /**
     * Marks every item latest-only, then updates the course's existing latest row or adds a new
     * one. For example, if course "A" has only a favourite row with id 5, the scan finds no latest
     * row and a second row is created, leaving id 5 untouched.
     */
    public void AddCourseListToDB(final List<CourseItem> courseList) {
        ZNLog.d(TAG, "AddCourseListToDB");
        checkHelperNULL();
        // A null list is ignored, and an empty list simply runs the loop zero times.
        if (courseList == null) {
            return;
        }
        // The try wraps the whole loop, so one SQLException stops the remaining items while
        // earlier writes stay in place.
        try {
            for (final CourseItem courseItem : courseList) {
                courseItem.setB_isLatest(true);
                courseItem.setB_isFavorate(false);
                courseItem.setB_isHot(false);

                final List<CourseItem> courselist = getCourseItemsByCourseId(courseItem.getCourseId());
                if (courselist != null && courselist.size() != 0) {
                    // After the scan, i holds the index of the first row with the same flag, or
                    // courselist.size() when there is none; the branch below relies on that.
                    int i = 0;
                    // 1.判断重复
                    for (i = 0; i < courselist.size(); i++) {
                        if (courselist.get(i).getB_isLatest()) {
                            break;
                        }
                    }
                    // 2.如果数据不存在，创建数据
                    if (i >= courselist.size()) {
                        dao.create(courseItem);
                    } else { // 3.如果数据存在，则使用isLatest更新数据
                        courseItem.setId(courselist.get(i).getId());
                        dao.update(courseItem);
                    }
                } else {
                    dao.create(courseItem);
                }
            }
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * Works the same way as AddCourseListToDB, but the items become favourite-only and the
     * existing row is matched on b_isFavorate.
     */
    public void AddCourseListToFavDB(final List<CourseItem> courseList) {
        ZNLog.d(TAG, "AddCourseListToFavDB");
        checkHelperNULL();
        if (courseList == null) {
            return;
        }
        try {
            for (final CourseItem courseItem : courseList) {
                ZNLog.e("DBManager", "DBManager" + courseItem.getCourseId());
                courseItem.setB_isLatest(false);
                courseItem.setB_isFavorate(true);
                courseItem.setB_isHot(false);
                final List<CourseItem> courselist = getCourseItemsByCourseId(courseItem.getCourseId());
                if (courselist != null && courselist.size() != 0) {
                    int i = 0;
                    // 1.判断重复
                    for (i = 0; i < courselist.size(); i++) {
                        if (courselist.get(i).getB_isFavorate()) {
                            break;
                        }
                    }
                    // 2.如果数据不存在，创建数据
                    if (i >= courselist.size()) {
                        dao.create(courseItem);
                    } else { // 3.如果数据存在，则使用isFavorate更新数据
                        courseItem.setId(courselist.get(i).getId());
                        dao.update(courseItem);
                    }
                } else {
                    dao.create(courseItem);
                }
            }
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * Works the same way as AddCourseListToDB, but the items become hot-only and the existing row
     * is matched on b_isHot.
     */
    public void AddCourseListToHotDB(final List<CourseItem> courseList) {
        ZNLog.d(TAG, "AddCourseListToFavDB");
        checkHelperNULL();
        if (courseList == null) {
            return;
        }
        try {
            for (final CourseItem courseItem : courseList) {
                courseItem.setB_isLatest(false);
                courseItem.setB_isFavorate(false);
                courseItem.setB_isHot(true);
                ZNLog.e("DBManager", "DBManager" + courseItem.getCourseId());
                final List<CourseItem> courselist = getCourseItemsByCourseId(courseItem.getCourseId());
                if (courselist != null && courselist.size() != 0) {
                    int i = 0;
                    // 1.判断重复
                    for (i = 0; i < courselist.size(); i++) {
                        if (courselist.get(i).getB_isHot()) {
                            break;
                        }
                    }
                    // 2.如果数据不存在，创建数据
                    if (i >= courselist.size()) {
                        dao.create(courseItem);
                    } else { // 3.如果数据存在，则使用isHot更新数据
                        courseItem.setId(courselist.get(i).getId());
                        dao.update(courseItem);
                    }
                } else {
                    dao.create(courseItem);
                }
            }
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * Returns every row, so a course stored under several flags appears once per row.
     */
    public List<CourseItem> getCourseListFromDB() {
        ZNLog.d(TAG, "getCourseListFromDB");
        checkHelperNULL();
        List<CourseItem> courseLisst = new ArrayList<CourseItem>();
        try {
            courseLisst = dao.queryForAll();
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
        return courseLisst;
    }

    /**
     * Selects only the rows whose CourseType column equals the string "-100".
     */
    public List<CourseItem> getCourseListByTypeFromDB() {
        ZNLog.d(TAG, "getCourseListFromDB");
        checkHelperNULL();
        List<CourseItem> courseLisst = new ArrayList<CourseItem>();
        try {
            courseLisst = dao.queryBuilder().where().eq("CourseType", "-100").query();
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
        return courseLisst;
    }

    /**
     * Writes the incoming item over every row of its courseId, synchronized on this DAO instance.
     * Each row keeps its own hot and latest flags, while b_isFavorate and all other fields come
     * from the incoming item. For example, with rows 3 (latest) and 7 (hot), the same object is
     * updated twice: first as id 3 with latest set, then as id 7 with hot set.
     */
    public synchronized void updateCourseItem(final CourseItem courseitem) {
        checkHelperNULL();
        if (courseitem == null) {
            return;
        }
        List<CourseItem> courseItemArr = getCourseItemsByCourseId(courseitem.getCourseId());
        try {
            // 当不带任何标记数据不存在时
            if (courseItemArr == null || courseItemArr.size() == 0) {
                dao.create(courseitem);
                return;
            }
            // 当数据存在
            for (int i = 0; i < courseItemArr.size(); i++) {
                if (!TextUtils.isEmpty(courseItemArr.get(i).getId() + "")) {
                    courseitem.setId(courseItemArr.get(i).getId());
                }
                courseitem.setB_isHot(courseItemArr.get(i).getB_isHot());
                courseitem.setB_isLatest(courseItemArr.get(i).getB_isLatest());
                dao.update(courseitem);
            }
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * Works like updateCourseItem, but only the latest flag is kept per row; the hot and favourite
     * flags come from the incoming item.
     */
    public synchronized void updatePaCourseItem(final CourseItem courseitem) {
        checkHelperNULL();
        if (courseitem == null) {
            return;
        }
        List<CourseItem> courseItemArr = getCourseItemsByCourseId(courseitem.getCourseId());
        try {
            // 当不带任何标记数据不存在时
            if (courseItemArr == null || courseItemArr.size() == 0) {
                dao.create(courseitem);
                return;
            }
            // 当数据存在
            for (int i = 0; i < courseItemArr.size(); i++) {
                if (!TextUtils.isEmpty(courseItemArr.get(i).getId() + "")) {
                    courseitem.setId(courseItemArr.get(i).getId());
                }
                courseitem.setB_isLatest(courseItemArr.get(i).getB_isLatest());
                dao.update(courseitem);
            }
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * Clears the hot and latest flags on the item. If it is no longer a favourite, its favourite
     * rows are deleted with bound SQL; otherwise a new row is created without first looking for an
     * existing one.
     */
    public void updateCourseItemFav(CourseItem courseitem) {
        if (courseitem == null) {
            return;
        }
        checkHelperNULL();
        try {
            courseitem.setB_isHot(false);
            courseitem.setB_isLatest(false);

            if (!courseitem.getB_isFavorate()) {
                helper.getReadableDatabase().execSQL("delete from CourseInfo where courseId=? and b_isFavorate=1",
                        new Object[]{courseitem.getCourseId()});
            } else {
                dao.create(courseitem);
            }

        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
            return;
        }
    }

    /**
     * Removes every favourite row while leaving rows that carry only other flags. Nothing here
     * catches errors, so a failure in execSQL propagates to the caller.
     */
    public void deleteAllFavourite() {
        checkHelperNULL();
        helper.getReadableDatabase().execSQL("delete from CourseInfo where b_isFavorate=1");
    }

    /**
     * Removes every row flagged hot through raw SQL on the CourseInfo table, with no error
     * handling.
     */
    public void deleteAllHot() {
        checkHelperNULL();
        helper.getReadableDatabase().execSQL("delete from CourseInfo where b_isHot=1");
    }

    public void deleteAllLatest() {
        checkHelperNULL();
        // Deletes only the rows flagged as latest.
        helper.getReadableDatabase().execSQL("delete from CourseInfo where b_isLatest=1");
    }

    /**
     * Prefers the course's favourite row; otherwise it returns the first row found. It returns
     * null when there is no row or the query fails.
     */
    public CourseItem getCourseItemFromDB(String courseId) {
        ZNLog.d(TAG, "add fav course list ");
        List<CourseItem> lstCourseItem = new ArrayList<>();
        checkHelperNULL();
        try {
            lstCourseItem = dao.queryBuilder().where().eq("courseId", courseId).query();
            if (lstCourseItem != null && lstCourseItem.size() != 0) {
                for (int i = 0; i < lstCourseItem.size(); i++) {
                    if (lstCourseItem.get(i).getB_isFavorate()) {
                        return lstCourseItem.get(i);
                    }
                }
                return lstCourseItem.get(0);
            }
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
        return null;
    }

    /**
     * Sets the items favourite-only and then upserts them the same way as AddCourseListToFavDB.
     * The flags are assigned after the lookup, and the lookup does not depend on them.
     */
    public void AddFavCourseListToDB(final List<CourseItem> courseList) {
        ZNLog.d(TAG, "AddCourseListToFavDB");
        checkHelperNULL();
        if (courseList == null) {
            return;
        }
        try {
            for (final CourseItem courseItem : courseList) {
                getCourseItemFromDB(courseItem.getCourseId());
                ZNLog.e("DBManager", "DBManager" + courseItem.getCourseId());
                final List<CourseItem> courselist = getCourseItemsByCourseId(courseItem.getCourseId());
                courseItem.setB_isFavorate(true);
                courseItem.setB_isHot(false);
                courseItem.setB_isLatest(false);

                if (courselist != null && courselist.size() != 0) {
                    int i = 0;
                    // 1.判断重复
                    for (i = 0; i < courselist.size(); i++) {
                        if (courselist.get(i).getB_isFavorate()) {

                            break;
                        }
                    }
                    // 2.如果数据不存在，创建数据
                    if (i >= courselist.size()) {
                        dao.create(courseItem);
                    } else { // 3.如果数据存在，则使用isFavorate更新数据
                        courseItem.setId(courselist.get(i).getId());
                        dao.update(courseItem);
                    }
                } else {
                    // When no row exists the item is created.
                    dao.create(courseItem);
                }
            }
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * Deletes all latest rows first, then inserts or updates each item without changing its flags.
     * courseList must be non-null, because the loop's NullPointerException is not caught.
     */
    public void createCourseListToDB(List<CourseItem> courseList) {
        ZNLog.d(TAG, "create courselist");
        checkHelperNULL();
        // 首先将isLatest数据都删除
        try {
            // The deletion runs before the loop and is not undone, so if a later write fails the
            // latest rows are lost.
            List<CourseItem> lst = dao.queryForEq("b_isLatest", true);
            dao.delete(lst);
            for (CourseItem courseItem : courseList) {
                List<CourseItem> lstCourseItem = getCourseItemsByCourseId(courseItem
                        .getCourseId());
                if (lstCourseItem == null || lstCourseItem.size() == 0) {
                    dao.create(courseItem);
                } else {
                    int i = 0;
                    // 1.判断重复
                    for (i = 0; i < lstCourseItem.size(); i++) {
                        if (lstCourseItem.get(i).getB_isLatest()) {
                            break;
                        }
                    }
                    // 2.如果数据不存在，创建数据
                    if (i >= lstCourseItem.size()) {
                        dao.create(courseItem);
                    } else { // 3.如果数据存在，则使用isLatest更新数据
                        courseItem.setId(lstCourseItem.get(i).getId());
                        dao.update(courseItem);
                    }
                }
            }
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * Unlike the other writers, this lets SQLException reach the caller, and a null item returns
     * silently. Each existing row of the course is overwritten with the item's content but keeps
     * its own hot, favourite, loved and latest flags.
     */
    public void save(CourseItem courseItem) throws SQLException {
        ZNLog.d(TAG, "save courseItem");
        checkHelperNULL();
        if (courseItem == null) {
            return;
        }
        List<CourseItem> lstCourseItem = getCourseItemsByCourseId(courseItem
                .getCourseId());
        if (lstCourseItem == null || lstCourseItem.size() == 0) {
            dao.create(courseItem);
        } else {
            for (int i = 0; i < lstCourseItem.size(); i++) {
                courseItem.setId(lstCourseItem.get(i).getId());
                courseItem.setB_isHot(lstCourseItem.get(i).getB_isHot());
                courseItem.setB_isFavorate(lstCourseItem.get(i).getB_isFavorate());
                courseItem.setB_isLoved(lstCourseItem.get(i).getB_isLoved());
                courseItem.setB_isLatest(lstCourseItem.get(i).getB_isLatest());
                dao.update(courseItem);
            }
        }
    }
}
