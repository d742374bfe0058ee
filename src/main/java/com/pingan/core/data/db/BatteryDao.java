/*
 * Stores battery readings in a SQLite table, packing several readings into each row. putBattery
 * keeps the newest row in a static map. Each new reading is appended to the power and status texts
 * with a "|" separator until total reaches DataCollectorConfig.mBatteryCountEachRecord; then a
 * fresh row is inserted. Every insert goes through addRecord, which bumps a global record counter
 * and calls PADataAgent.submitDataCache once the counter reaches mDBUpNum. getLastBattery seeds
 * the map from the highest-_id row, and queryBattery reads all rows back as maps through
 * readCursor.
 */
package com.pingan.core.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.provider.BaseColumns;

import com.pingan.core.data.AppGlobal;
import com.pingan.core.data.DataCollectorConfig;
import com.pingan.core.data.PADataAgent;
import com.pingan.core.data.entity.BatteryInfo;
import com.pingan.core.data.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

public class BatteryDao extends DataCacheDB {
    private static final String TAG = "BatteryDao";
    /**
     * Cached copy of the row being extended, keyed by column name plus "_id". It is static, so all
     * BatteryDao instances share it, and it stays null until the first putBattery call.
     */
    private static HashMap<String, Object> batteryInfo;
    /**
     * _id of the cached row, taken from insert's result cast to int; a negative value means the
     * last insert failed.
     */
    private static int lastRows;

    public static final String TABLE_NAME = "battery";

    /**
     * Matched by index with FIELD_TYPES: power and status are TEXT, total is INTEGER.
     */
    public static final String[] FIELD_NAMES = {BatteryColumns.POWER, BatteryColumns.STATUS,
            BatteryColumns.TOTAL};
    public static final String[] FIELD_TYPES = {"TEXT", "TEXT", "INTEGER"};

    public static final class BatteryColumns implements BaseColumns {
        public static final String POWER = "power";
        public static final String STATUS = "status";
        public static final String TOTAL = "total";
    }

    public BatteryDao(Context context, Handler handler) {
        super(context, TABLE_NAME, FIELD_NAMES, FIELD_TYPES, handler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Only inserts call this; updates that append to an existing row leave the counter unchanged.
     * With mDBUpNum at 50, for example, the 50th counted insert triggers submitDataCache. The
     * counter is not reset here.
     */
    public void addRecord() {
        AppLog.d(TAG, "putaddRecord--bttery-" + AppGlobal.getDBRecordCount());
        AppGlobal.setDBRecordCount(AppGlobal.getDBRecordCount() + 1);
        if (AppGlobal.getDBRecordCount() >= DataCollectorConfig.mDBUpNum) {
            AppLog.d(TAG, "putsubmitDataCache+battery" + AppGlobal.getDBRecordCount());
            PADataAgent.submitDataCache();
        }
    }

    /**
     * Returns false only for null info or a failed insert; a successful append or insert returns
     * true.
     */
    public synchronized boolean putBattery(BatteryInfo info) {
        if (info == null) {
            AppLog.w(TAG, "BatteryInfo is null");
            return false;
        }

        // First call since the static map was empty: load the newest stored row so appending
        // continues across restarts.
        if (batteryInfo == null) {
            batteryInfo = getLastBattery();
            if (batteryInfo == null) {
                batteryInfo = new HashMap<String, Object>();
                // The int cast drops any fraction of the power value, so a reading of 87.6 is
                // stored as "87%".
                batteryInfo.put(BatteryColumns.POWER, (int) info.getBatteryPower() + "%");
                batteryInfo.put(BatteryColumns.STATUS, BatteryInfo
                        .getStatusName(info.getStatus()));
                batteryInfo.put(BatteryColumns.TOTAL, 1);
                lastRows = (int) insert(batteryInfo);
                if (lastRows < 0)
                    return false;
                else {
                    addRecord();
                    return true;
                }
            } else { // last rows update
                // continue updating the row that was loaded from the database
                lastRows = (Integer) batteryInfo.get("_id");
                int total = (Integer) batteryInfo.get(BatteryColumns.TOTAL);
                // The loaded row already holds the maximum number of readings, so a new row is
                // started instead of appending.
                if (total >= DataCollectorConfig.mBatteryCountEachRecord) {
                    batteryInfo.clear();
                    batteryInfo.put(BatteryColumns.POWER, (int) info.getBatteryPower() + "%");
                    batteryInfo.put(BatteryColumns.STATUS, BatteryInfo.getStatusName(info
                            .getStatus()));
                    batteryInfo.put(BatteryColumns.TOTAL, 1);
                    lastRows = (int) insert(batteryInfo);
                    if (lastRows < 0)
                        return false;
                    else {
                        addRecord();
                        return true;
                    }
                } else {
                    // Appends to the existing text, e.g. power "80%|79%" with a new reading of 78
                    // becomes "80%|79%|78%" while total goes from 2 to 3.
                    batteryInfo.put(
                            BatteryColumns.POWER,
                            batteryInfo.get(BatteryColumns.POWER) + "|"
                                    + (int) info.getBatteryPower() + "%");
                    batteryInfo.put(
                            BatteryColumns.STATUS,
                            batteryInfo.get(BatteryColumns.STATUS) + "|"
                                    + BatteryInfo.getStatusName(info.getStatus()));
                    batteryInfo.put(BatteryColumns.TOTAL, total + 1);
                    // update matches rows on the keys passed to it, so _id must be in the map to
                    // target the cached row.
                    batteryInfo.put("_id", lastRows);
                    // If no row was changed, the cached row no longer exists in the table, so the
                    // map is rebuilt as a single-reading row and inserted.
                    if (update(batteryInfo, new String[]{"_id"}) <= 0) {
                        batteryInfo.clear();
                        batteryInfo.put(BatteryColumns.POWER, (int) info.getBatteryPower() + "%");
                        batteryInfo.put(BatteryColumns.STATUS, BatteryInfo
                                .getStatusName(info.getStatus()));
                        batteryInfo.put(BatteryColumns.TOTAL, 1);
                        lastRows = (int) insert(batteryInfo);
                        AppLog.d(TAG, "putBattery --4-" + lastRows);
                        if (lastRows < 0)
                            return false;
                        else {
                            addRecord();
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
            }
        } else {
            // Same full-or-append logic as above, but using the cached map without reading the
            // database.
            int total = (Integer) batteryInfo.get(BatteryColumns.TOTAL);
            if (total >= DataCollectorConfig.mBatteryCountEachRecord) {

                batteryInfo.clear();
                batteryInfo.put(BatteryColumns.POWER, (int) info.getBatteryPower() + "%");
                batteryInfo.put(BatteryColumns.STATUS, BatteryInfo.getStatusName(info
                        .getStatus()));
                batteryInfo.put(BatteryColumns.TOTAL, 1);
                lastRows = (int) insert(batteryInfo);
                if (lastRows < 0)
                    return false;
                else {
                    addRecord();
                    return true;
                }
            } else {
                batteryInfo.put(
                        BatteryColumns.POWER,
                        batteryInfo.get(BatteryColumns.POWER) + "|"
                                + (int) info.getBatteryPower() + "%");
                batteryInfo.put(
                        BatteryColumns.STATUS,
                        batteryInfo.get(BatteryColumns.STATUS) + "|"
                                + BatteryInfo.getStatusName(info.getStatus()));
                batteryInfo.put(BatteryColumns.TOTAL, total + 1);
                batteryInfo.put("_id", lastRows);
                // As above, an update that changes no row falls back to inserting a new
                // single-reading row and counting it.
                if (update(batteryInfo, new String[]{"_id"}) <= 0) {
                    batteryInfo.clear();
                    batteryInfo.put(BatteryColumns.POWER, (int) info.getBatteryPower() + "%");
                    batteryInfo.put(BatteryColumns.STATUS, BatteryInfo.getStatusName(info
                            .getStatus()));
                    batteryInfo.put(BatteryColumns.TOTAL, 1);
                    lastRows = (int) insert(batteryInfo);
                    if (lastRows < 0)
                        return false;
                    else {
                        addRecord();
                        return true;
                    }
                } else {
                    return true;
                }

            }
        }

    }

    public HashMap<String, Object> getLastBattery() {
        // The subquery finds the largest _id, so at most one row is returned: the most recently
        // inserted one.
        Cursor cursor = query("select * from " + TABLE_NAME + " where "
                + BaseColumns._ID + " =(select max(" + BatteryColumns._ID + ") from " + TABLE_NAME + ")", null);
        if (cursor == null)
            return null;
        cursor.moveToFirst();
        HashMap<String, Object> map = null;
        // An empty table leaves map null, which makes putBattery insert the first row.
        if (!cursor.isAfterLast()) {
            map =  readCursor(cursor);
        }
        cursor.close();

        return map;
    }

    /**
     * Returns every row as a map, or null when query yields no cursor; an empty table gives an
     * empty list.
     */
    public ArrayList<HashMap<String, Object>> queryBattery() {
        Cursor cursor = query("select * from " + TABLE_NAME, null);
        if (cursor == null)
            return null;

        ArrayList<HashMap<String, Object>> ret = new ArrayList<HashMap<String, Object>>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ret.add(readCursor(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return ret;
    }

    /**
     * Reads only the cursor's current row. getColumnIndexOrThrow throws IllegalArgumentException
     * if a column is missing, and _id is stored as an Integer, which putBattery casts back.
     */
    private HashMap<String, Object> readCursor(Cursor cursor) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("_id", cursor.getInt(cursor.getColumnIndexOrThrow(BatteryColumns._ID)));
        map.put(BatteryColumns.POWER,
                cursor.getString(cursor.getColumnIndexOrThrow(BatteryColumns.POWER)));
        map.put(BatteryColumns.STATUS,
                cursor.getString(cursor.getColumnIndexOrThrow(BatteryColumns.STATUS)));
        map.put(BatteryColumns.TOTAL,
                cursor.getInt(cursor.getColumnIndexOrThrow(BatteryColumns.TOTAL)));
        return map;
    }
}
