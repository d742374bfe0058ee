/*
 * Base for a single-table SQLite cache. Each subclass passes a table name, column names and column
 * types, and gets a database file of its own holding that one table. insert, update, query and
 * clear are synchronized on the instance. Each catches every exception, logs it and returns -1, 0
 * or null instead, so callers test the return value rather than catching.
 */
package com.pingan.core.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.provider.BaseColumns;

import com.pingan.core.data.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据缓存表基类：每张表一个数据库文件，表结构为_id加子类给出的字段
 */
public abstract class DataCacheDB extends SQLiteOpenHelper {

    private static final String TAG = "DataCacheDB";
    /**
     * When this number is raised, onUpgrade runs on existing files and drops their stored rows.
     */
    private static final int DB_VERSION = 1;

    protected final String mTable;
    private final String[] mFieldNames;
    private final String[] mFieldTypes;
    /** 创建者给的Handler（主线程） */
    protected final Handler mHandler;

    public DataCacheDB(Context context, String table, String[] fieldNames, String[] fieldTypes, Handler handler) {
        // The file name comes from the table name; a table named "battery" lives in
        // "pa_data_battery.db".
        super(context, "pa_data_" + table + ".db", null, DB_VERSION);
        mTable = table;
        mFieldNames = fieldNames;
        mFieldTypes = fieldTypes;
        mHandler = handler;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // For names {"a","b"} and types {"TEXT","INTEGER"} this builds "CREATE TABLE IF NOT EXISTS
        // t (_id INTEGER PRIMARY KEY AUTOINCREMENT, a TEXT, b INTEGER)". fieldTypes needs at least
        // as many entries as fieldNames.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(mTable)
                .append(" (").append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 0; i < mFieldNames.length; i++) {
            sql.append(", ").append(mFieldNames[i]).append(' ').append(mFieldTypes[i]);
        }
        db.execSQL(sql.append(')').toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the whole table and recreates it, so the cached rows are lost rather than
        // migrated.
        db.execSQL("DROP TABLE IF EXISTS " + mTable);
        onCreate(db);
    }

    /**
     * @return 新行的_id，失败为-1
     */
    public synchronized long insert(HashMap<String, Object> values) {
        try {
            return getWritableDatabase().insert(mTable, null, toValues(values, null));
        } catch (Exception e) {
            AppLog.e(TAG, "insert " + mTable + ": " + e);
            return -1;
        }
    }

    /**
     * 按whereColumns的值（取自values）更新其余字段
     *
     * @return 更新的行数，失败为0
     */
    public synchronized int update(HashMap<String, Object> values, String[] whereColumns) {
        // For whereColumns {"id","day"} the clause becomes "id=? AND day=?". The arguments are
        // taken from values in the same order, and a missing key becomes the text "null".
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (String column : whereColumns) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(column).append("=?");
            args.add(String.valueOf(values.get(column)));
        }
        try {
            // The where columns are left out of the ContentValues, so only the other entries are
            // written.
            return getWritableDatabase().update(mTable, toValues(values, whereColumns), where.toString(),
                    args.toArray(new String[0]));
        } catch (Exception e) {
            AppLog.e(TAG, "update " + mTable + ": " + e);
            return 0;
        }
    }

    /**
     * @return 结果游标，失败为null
     */
    public synchronized Cursor query(String sql, String[] selectionArgs) {
        // The caller owns the returned cursor and must close it. The cursor is also created
        // outside the lock's scope of use, so reads through it are not serialized.
        try {
            return getReadableDatabase().rawQuery(sql, selectionArgs);
        } catch (Exception e) {
            AppLog.e(TAG, "query " + mTable + ": " + e);
            return null;
        }
    }

    /**
     * 清空表
     */
    public synchronized void clear() {
        try {
            getWritableDatabase().delete(mTable, null, null);
        } catch (Exception e) {
            AppLog.e(TAG, "clear " + mTable + ": " + e);
        }
    }

    /**
     * Integer and Long values stay numeric. Every other value is stored as its toString text, and
     * a null value is stored as SQL NULL.
     */
    private static ContentValues toValues(HashMap<String, Object> values, String[] skip) {
        ContentValues contentValues = new ContentValues();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (skip != null && java.util.Arrays.asList(skip).contains(entry.getKey())) {
                continue;
            }
            Object value = entry.getValue();
            if (value instanceof Integer) {
                contentValues.put(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                contentValues.put(entry.getKey(), (Long) value);
            } else {
                contentValues.put(entry.getKey(), value == null ? null : value.toString());
            }
        }
        return contentValues;
    }
}
