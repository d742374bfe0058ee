/*
 * Wraps an ORMLite Dao for one entity class with synchronized create, update, query and delete
 * helpers keyed by Integer ids. init must run first: it stores the open helper in a static field
 * shared by every instance, fetches the Dao, and sets the flag that check reads. Most public
 * methods then call check, which throws if init never ran and otherwise skips the call quietly
 * when a required argument is null or the database is closed. SQL errors are printed and
 * swallowed, so callers see an empty list, null or no effect rather than an exception.
 */
package com.pingan.jar.db;

import android.content.Context;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.CommonUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OrmliteDao<T> {

    /**
     * Set only by init; it stays null if helper.getDao throws.
     */
    protected Dao<T, Integer> dao = null;	// 表泛型，主键类型Integer
    /**
     * Static, so each init call replaces the helper that every OrmliteDao instance uses, including
     * for the isOpen test in check.
     */
    public static OrmLiteSqliteOpenHelper helper = null;	// 数据库管理对象
    public final static String TAG = OrmliteDao.class.getSimpleName();

    /**
     * Filled from CommonUtil.getContext on the first init and then kept for all instances.
     */
    public static Context applicationContext = null;

    /**
     * Set at the very start of init, whatever init then returns; check throws until it is true.
     */
    private boolean mInit = false;

    public synchronized boolean init(OrmLiteSqliteOpenHelper helper, Class<T> clazz) {
        mInit = true;
        //注入Application上下文
        if (applicationContext == null) {
            applicationContext = CommonUtil.getContext();
        }
        //验证无效的传参
        if (helper == null || helper.isOpen() == false || clazz == null) {
            ZNLog.e(TAG, "invalid parameters!!");
            return false;
        }

        try {
            // The static helper is assigned before getDao runs, so it changes even when getDao
            // fails and init returns false.
            this.helper = helper;
            dao = helper.getDao(clazz);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } catch (Throwable ex) {
            // 其它异常被忽略，仍视为初始化成功
        }

        return true;
    }

    /**
     * 单个增加
     *
     * @param object
     */
    public synchronized void addData(T object) {
        if (check(object, false) == false) {
            return;
        }
        try {

            dao.create(object);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 集合批量增加
     *
     * @param list
     */
    public synchronized void addData(List<T> list) {
        if (check(list, false) == false) {
            return;
        }
        try {
            //高级批量操作
            AndroidDatabaseConnection connection = new AndroidDatabaseConnection(helper.getWritableDatabase(), true);
            // With auto-commit off, the rows are written as one unit: commit runs at the end, or
            // rollback on the first SQLException, which is rethrown to the outer catch and stops
            // the loop.
            connection.setAutoCommit(false);//设置手动提交提高批量的性能
            try {
                for (T object : list) {
                    // createOrUpdate updates a row whose id already exists instead of inserting a
                    // duplicate.
                    dao.createOrUpdate(object);
                }
                connection.commit(null);
            } catch (SQLException e) {
                connection.rollback(null);
                throw e;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized void update(T object) {
        if (check(object, false) == false) {
            return;
        }
        try {
            dao.update(object);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized void updateOrCreate(T object) {
        if (check(object, false) == false) {
            return;
        }
        try {

            dao.createOrUpdate(object);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 无条件查询全部，默认返回list为空，防止空指针
     *
     * @return
     */
    public synchronized List<T> queryAll() {
        // Returns null, not an empty list, when the database is closed; returns an empty list on
        // SQLException.
        if (check(null, true) == false) {
            return null;
        }
        List<T> list = new ArrayList<T>();
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 查所有，并按照某字段排序
     *
     * @return
     */
    public synchronized List<T> queryAll(String columnName, boolean isAscending) {
        if (check(null, true) == false) {
            return null;
        }
        List<T> list = new ArrayList<T>();
        try {
            // columnName is used as given; for example ("id", false) yields rows sorted by id
            // descending.
            list = dao.queryBuilder().orderBy(columnName, isAscending).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns up to limit rows where columnName equals value, sorted by orderByColumn. It does not
     * call check, and any SQLException or other Throwable yields null.
     */
    public synchronized List<T> queryBy(String columnName, Object value, String orderByColumn, boolean isAscending, int limit) {
        try {
            QueryBuilder<T, Integer> queryBuilder
                    = dao.queryBuilder().orderBy(orderByColumn, isAscending).limit(limit);
            queryBuilder.setWhere(queryBuilder.where().eq(columnName, value));
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 个性化查询，如果有多个值相同，返回第一个，默认返回null防止空指针
     *
     * @param columnName
     * @param value
     * @return
     */
    public synchronized T query1stEqual(String columnName, Object value) {
        // A null column name returns null; a null value is still passed to queryForEq.
        if (check(columnName, false) == false) {
            return null;
        }
        T object = null;
        try {
            List<T> list = dao.queryForEq(columnName, value);
            if (list != null && list.size() > 0) {
                object = list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 对传入的bean进行删除，传入的bean必须是持久化数据库中的，否则将无效删除
     *
     * @param object
     */
    public synchronized void delData(T object) {
        if (check(object, false) == false) {
            return;
        }
        try {
            dao.delete(object);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 条件删除
     *
     * @param columnName
     * @param value
     */
    public synchronized void delBy(String columnName, Object value) {
        // Removes every row whose columnName equals value; like queryBy, it skips check.
        try {
            DeleteBuilder<T, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq(columnName, value));
            deleteBuilder.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空该表
     */
    public synchronized void delAll(Class<T> clazz) {
        if (check(clazz, false) == false) {
            return;
        }
        try {
            // Deletes all rows of clazz's table through the helper's connection source; the table
            // itself remains.
            TableUtils.clearTable(helper.getConnectionSource(), clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * @param object
     * @param allowNull 入参是否允许为null对象
     * @return
     */
    private boolean check(Object object, boolean allowNull) {
        // Throws on use before init rather than returning false. With allowNull false, a null
        // argument returns false; otherwise the result is whether the helper is open.
        if (mInit == false) {
            throw new RuntimeException("must call init before use");
        }
        if (allowNull == false && object == null) {
            return false;
        }
        return helper.isOpen();
    }



}
