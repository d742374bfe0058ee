/*
 * Opens the course module's SQLite database through ORMLite and keeps one shared helper instance.
 * The database name is built from LoginBusiness's getUmid value, so a different value opens a
 * different file. onCreate creates each missing table, and onUpgrade rebuilds the course record
 * table and adds two tables when the version passes 2. tableExists and updateColumn are utilities
 * that inspect sqlite_master or a table's columns. getInstance builds a new helper when none
 * exists or the current one is no longer open; clearInstance drops the reference and
 * destroyDBHelper closes it first.
 */
package com.pingan.module.course_detail.support;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CourseHtmlRecordItem;
import com.pingan.module.course_detail.entity.CourseItem;
import com.pingan.module.course_detail.entity.CourseRecordItem;
import com.pingan.module.course_detail.entity.CourseStatisticsItem;
import com.pingan.module.course_detail.entity.ModifyPersonalInformation;

import java.io.File;
import java.io.InputStream;
import java.sql.SQLException;

/**
 * database helper for ormlite
 *
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Raising this number makes SQLite call onUpgrade with the old and new values.
     */
    private static final int DATABASE_VERSION = 3;

    protected final String TAG = DatabaseHelper.class.getSimpleName();
    private static  String DATABASE_NAME = "COURSE_SDK_"+ LoginBusiness.getInstance().getUmid()+"_DB.db";


    private static DatabaseHelper helper = null;

    public DatabaseHelper(Context context) {
        // The name read here is the one SQLite uses for the file, so switching to a different
        // getUmid value switches to a different database.
        super(context, "COURSE_SDK_"+ LoginBusiness.getInstance().getUmid(), null, DATABASE_VERSION);
        ZNLog.e(TAG,">>> databse "+getDatabaseName());
        if (getConnectionSource().isOpen()){
            ZNLog.d(TAG, "connecttion sourse is open");
        }
    }

    /**
     * @param context      Context to use to open OR create the database.
     * @param databaseName The name of the database file to create.E.g. ormlite_example.db
     * @param factory      Cursor factory.
     * @param databaseVersion
     */
    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    /**
     * @param context context to use to open OR create the database.
     * @param databaseName The name of the database file to create.E.g. ormlite_example.db
     * @param factory cursor factory.
     * @param databaseVersion database version you have decided to use.
     * @param configFileId file id of the ormlite_config.txt written out first thing in the raw resources directory.
     */
    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion, int configFileId) {
        super(context, databaseName, factory, databaseVersion, configFileId);
    }

    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion, File configFile) {
        super(context, databaseName, factory, databaseVersion, configFile);
    }

    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion, InputStream stream) {
        super(context, databaseName, factory, databaseVersion, stream);
    }

    /**
     * The outer check skips locking in the common case. Inside the lock, a helper that is missing
     * or has been closed is replaced by a new one built from the given context.
     */
    public static DatabaseHelper getInstance(Context applicationContext) {
        if (null == helper || (null != helper && !helper.isOpen())) {
            synchronized (DatabaseHelper.class) {
                if (null == helper) {
                    helper = new DatabaseHelper(applicationContext);
                }
                if(!helper.isOpen()){
                    helper = new DatabaseHelper(applicationContext);
                }
            }
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource source) {
        ZNLog.e(TAG, "--->>>> onCreate");

        try {
            //if table does not exist,create
            if (!tableExists(database, "ClassInfo")) {
                TableUtils.createTable(connectionSource, ClassItem.class);
            }
            if (!tableExists(database, "tbl_CourseRecordItem")) {
                TableUtils.createTable(connectionSource, CourseRecordItem.class);
            }
            if (!tableExists(database, "ModifyPersonInformation")) {
                TableUtils.createTable(connectionSource, ModifyPersonalInformation.class);
            }
            if (!tableExists(database, "tbl_CourseStatisticsItem")) {
                TableUtils.createTable(connectionSource, CourseStatisticsItem.class);
            }
            if(!tableExists(database, "CourseInfo"))
            {
                TableUtils.createTable(connectionSource, CourseItem.class);
            }
            if(!tableExists(database, "tbl_CourseHtmlRecordItem"))
            {
                TableUtils.createTable(connectionSource, CourseHtmlRecordItem.class);
            }
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource source, int oldVersion, int newVersion) {

        ZNLog.d("database","update sqlite "+ oldVersion + " -> " + newVersion);

        for (int i = oldVersion; i < newVersion; ++i) {
            switch (i) {
                case 2:
                    try {
                        // The course record table is dropped and recreated, which discards its
                        // rows, and then the course and course HTML record tables are added.
                        dropTable(CourseRecordItem.class);
                        createTable(CourseRecordItem.class);
                        TableUtils.createTable(connectionSource, CourseItem.class);
                        TableUtils.createTable(connectionSource, CourseHtmlRecordItem.class);
                    } catch (Exception e) {
                        ZNLog.printStacktrace(e);
                        // After a failure the remaining steps are skipped, but the new version
                        // number is still recorded.
                        return;
                    }
            }
        }
    }

    /**
     * Close the database connections and clear any cached DAOs.
     */
    @Override
    public void close() {
        super.close();
    }

    /**
     * Wraps table creation so that a SQLException is logged instead of thrown.
     */
    private  void createTable(Class clazz)
    {
        try {
            TableUtils.createTable(connectionSource, clazz);
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * The true argument makes ORMLite ignore errors, such as dropping a table that does not exist.
     */
    private  void dropTable(Class clazz){
        try {
            TableUtils.dropTable(connectionSource, clazz, true);
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * Drops the shared reference without closing it, so the next getInstance builds a fresh
     * helper.
     */
    public static void clearInstance()
    {
        synchronized (DatabaseHelper.class)
        {
            if(helper != null)
            {
                helper = null;
            }
        }
    }

    /**
     * 数据库销毁
     */
    public static void destroyDBHelper() {
        // Closes the shared helper before dropping it, and does nothing when no helper exists.
        synchronized (DatabaseHelper.class) {
            if (null != helper) {
                helper.close();
                helper = null;
            }
        }
    }

    /**
     * 检查该表是否存在
     *
     * @param sqliteDatabase
     * @return true：存在； false：不存在
     */
    public boolean tableExists(SQLiteDatabase sqliteDatabase, String tableName) {
        // Returns false without querying when the database, the table name or the database name is
        // missing.
        String databaseName = getDatabaseName();
        if (null == sqliteDatabase || TextUtils.isEmpty(tableName) || TextUtils.isEmpty(databaseName)) {
            ZNLog.e(TAG,"tableExists return error, "+sqliteDatabase+", "+tableName+", "+databaseName);
            return false;
        }

        boolean result = false;
        try {
            // Counts the sqlite_master entries of type table with the trimmed name; any exception
            // is logged and the result stays false.
            Cursor cursor = sqliteDatabase
                    .rawQuery(
                            "select count(*) from sqlite_master where type ='table' and name =? ",
                            new String[]{tableName.trim()});

            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                result = true;
            }
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        ZNLog.e(TAG, tableName+" return " + result);
        return result;
    }

    /**
     * Reads at most one row only to learn the table's column names, which the cursor reports even
     * for an empty table. The column is added only if no name matches it ignoring case, and any
     * exception is logged.
     */
    public synchronized void updateColumn(SQLiteDatabase db, String tableName, String columnName, String columnType) {
        Cursor cursor = null;
        try {
            if (db != null) {
                cursor = db.rawQuery("SELECT * from " + tableName + " limit 1 ", null);
                System.out.println("Cursor:" + cursor);
                if (cursor != null) {
                    boolean columnIsExists = false;
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        if (columnName.equalsIgnoreCase(cursor.getColumnName(i))) {
                            System.out.println("Cursor: false");
                            columnIsExists = true;
                            break;
                        }
                    }
                    if (!columnIsExists) {
                        System.out.println("Cursor: true");
                        // tableName, columnName and columnType are joined straight into the SQL
                        // text, so they must already be valid SQL identifiers and types.
                        db.execSQL("alter table " + tableName + " add COLUMN " + columnName + " " + columnType);
                    }
                }
            }
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }
}
