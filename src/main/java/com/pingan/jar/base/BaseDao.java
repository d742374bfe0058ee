package com.pingan.jar.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.CommonUtil;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base DAO class, manage the link DB<br/>
 * object through the class, extend this class
 * 
 * 
 * 
 * <T>
 */
public abstract class BaseDao<T> {

    public static final String TAG = "BaseDao";

    /**
     * to get the database objects, can be understood as a database action,
     * it is thread safe
     */
    public Dao<T, Integer> dao;

    public static SQLiteDatabase db;

    public static OrmLiteSqliteOpenHelper helper;

    public static Context applicationContext;

    private static AtomicInteger mOpenCounter = new AtomicInteger();

    public static SQLiteDatabase db_DAO;

    /**
     * Subclasses get their Dao from getDao() during construction, so init() must already have set
     * helper and db_DAO before any subclass is created.
     */
    public BaseDao() {
        this.dao = getDao();
    }

    public void checkHelperNULL() {
        if (helper == null) {
            ZNLog.d(TAG, "reset helper, for helper is null");
        }
    }

	/**
     * init the data base, must be call before BaseDAO object create
     * 
     * 
     * 
     * @param applicationContext  the manager object to Android
     * @param helper              open the database here
     */
    public static void init(Context applicationContext, OrmLiteSqliteOpenHelper helper) {
        // Any failure here is only logged, so a failed init leaves the static fields partly set
        // and no error reaches the caller.
        try {
            BaseDao.applicationContext = applicationContext;
            if (BaseDao.applicationContext == null)
                BaseDao.applicationContext = CommonUtil.getContext();
            // An already open helper is kept, so the helper passed to a second init call is
            // ignored until closeDB() clears the field.
            if (BaseDao.helper == null || !BaseDao.helper.isOpen()) {
                BaseDao.helper = helper;
            }
            // A null helper with a non-null context throws here, and the catch below only logs it.
            if (BaseDao.applicationContext != null)
                db_DAO = BaseDao.helper.getWritableDatabase();
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * Get the correct database relative operations object to the implementing class,
     * the interface is used to distinguish different databases operation
     * 
     * 
     * @return
     */
    public abstract Dao<T, Integer> getDao();


    /**
     * Opens the writable database on the first concurrent open and returns it
     * 
     * @return
     */
    public synchronized SQLiteDatabase openDatabase() {
        // The database is fetched only on the first open across all DAOs, so nested open/close
        // pairs share one connection.
        synchronized (BaseDao.class) {
            if (mOpenCounter.incrementAndGet() == 1) {
                db_DAO = helper.getWritableDatabase();
            }

            return db_DAO;
        }
    }

    /**
     * 打开DB之后，需要使用完成之后，调用此方法关闭
     * 同一时间db closed 或者opened
     */
    public synchronized void closeDatabase() {
        // The counter is shared like db_DAO, so the database closes only when no DAO still uses it.
        synchronized (BaseDao.class) {
            if (mOpenCounter.decrementAndGet() == 0) {
                db_DAO.close();
            }
        }
    }

    /**
     * Check the database helper if is open
     * 
     * 
     * @return
     */
    public boolean isOpen() {
        if (helper == null) {
            return false;
        }
        return helper.isOpen();
    }

    /**
     * close DB
     */
    public void closeDB() {
        // This clears all three static handles, so every DAO needs init() again before
        // openDatabase() or a transaction.
        ZNLog.d(TAG, "close DB");
        if (db != null) {
            db.close();
            db = null;
        }

        if (helper != null) {
            helper.close();
            helper = null;
        }

        if (db_DAO != null) {
            db_DAO.close();
            db_DAO = null;
        }
    }

    public void addAllDataByTransaction(List datas) {
        Savepoint savePoint = null;
        AndroidDatabaseConnection connection = null;
        try {
            connection = new AndroidDatabaseConnection(db_DAO, true);
            // Auto-commit is turned off so that every row in the loop lands in one commit under
            // the savepoint.
            dao.setAutoCommit(connection, false);
            savePoint = connection.setSavePoint("addData");
            for (Object data : datas) {
                try {
                    // A row that fails is logged and skipped, so the commit still saves the rows
                    // that worked.
                    dao.createOrUpdate((T) data);
                } catch (SQLException e) {
                    ZNLog.printStacktrace(e);
                }
            }

            connection.commit(savePoint); // 提交事务
        } catch (Exception e) {
            try {
                // The connection is null if its creation threw, and then this line throws a
                // NullPointerException that the catch does not handle.
                connection.rollback(savePoint); // 回滚事务
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * Each row is written on its own without a transaction, and a failed row is logged and
     * skipped.
     */
    public void addAllData(List datas) {
        for (Object data : datas) {
            try {
                dao.createOrUpdate((T) data);
            } catch (SQLException e) {
                ZNLog.printStacktrace(e);
            }
        }
    }
}
