/*
 * Stores GPS fixes in the gps table of the cache database, packing several fixes into one row as
 * "|"-joined longitude, latitude and altitude strings with a running count in total. putGPS keeps
 * the row it is filling in a static map, loaded on first use from the row with the highest _id
 * through getLastGps. It then either appends the new fix and updates that row by _id, or inserts a
 * fresh row once the count reaches DataCollectorConfig.mGPSCountEachRecord or an update fails.
 * Every successful insert goes through addRecord, which bumps the global record counter and asks
 * PADataAgent to submit the cache once the counter reaches DataCollectorConfig.mDBUpNum.
 * readCursor turns rows into maps for getLastGps and queryGPS.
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
import com.pingan.core.data.engine.GPSLocation;
import com.pingan.core.data.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *@see GPS表
 */

public class GPSDao extends DataCacheDB {
    private static final String TAG = GPSDao.class.getSimpleName();
    /**
     * Passed to the base class, but getLastGps and queryGPS spell the table name "gps" literally
     * in their SQL, so renaming this value means changing those queries too.
     */
    public static final String TABLE_NAME = "gps";

    /**
     * Column names for the table; the row key _ID comes from BaseColumns and is what updates and
     * reads match on.
     */
    public static final class GPSColumns implements BaseColumns{
        public static final String LONGITUDE = "longitude";
        public static final String LATITUDE = "latitude";
        public static final String ALTITUDE = "altitude";
        public static final String TOTAL = "total";
    }

    public static final String[] FIELD_NAMES = {
        GPSColumns.LONGITUDE,
        GPSColumns.LATITUDE,
        GPSColumns.ALTITUDE,
        GPSColumns.TOTAL
    };

    /**
     * Lines up with FIELD_NAMES by position, so the two arrays must change together; the
     * coordinate columns are TEXT because they hold joined lists of values, while total is a plain
     * count.
     */
    public static final String[] FIELD_TYPES = {
        "TEXT",
        "TEXT",
        "TEXT",
        "INTEGER"
    };

    public GPSDao(Context context, Handler handler) {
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
     * The counter is raised before the comparison, so with mDBUpNum at 10 and the counter at 9
     * this call makes it 10 and submits; the counter is not reset here, and only inserts call
     * this, not appends to an existing row.
     */
    public void addRecord() {
        AppLog.d(TAG, "putaddRecord --gps-" + AppGlobal.getDBRecordCount());
        AppGlobal.setDBRecordCount(AppGlobal.getDBRecordCount() + 1 );
        if (AppGlobal.getDBRecordCount() >= DataCollectorConfig.mDBUpNum) {
            AppLog.d(TAG, "putsubmitDataCache+gps" + AppGlobal.getDBRecordCount());
            PADataAgent.submitDataCache();
        }
    }

    /**
     * In-memory copy of the row currently being filled, shared by every GPSDao instance because it
     * is static; null until the first putGPS call.
     */
    private static HashMap<String, Object> gpsLocation;
    /**
     * Row id from the most recent insert, narrowed from long to int; updates target the row whose
     * _id equals this value.
     */
    private static int lastRows;

    /**
     * Returns false for a null fix or when the needed insert reports a negative result; returns
     * true when the fix was appended to the current row or written as a new row.
     */
    public synchronized boolean putGPS(GPSLocation location) {
        if (location == null) {
            AppLog.w(TAG, "putGPS is null");
            return false;
        }
        
        // Only the first call reads the database; later calls work from the cached map.
        if (gpsLocation == null) {
            gpsLocation = getLastGps(); //查询最后记录
            if (gpsLocation == null) {  //没有记录
                  gpsLocation = new HashMap<String, Object>();

                  gpsLocation.put(GPSColumns.LONGITUDE, "" + location.getLongitude());
                  gpsLocation.put(GPSColumns.LATITUDE, "" + location.getLatitude());
                  gpsLocation.put(GPSColumns.ALTITUDE, "" + location.getAltitude());
                  gpsLocation.put(GPSColumns.TOTAL, 1);

                  // A non-negative insert result counts as success and is kept in lastRows so
                  // later appends update this same row.
                  long rows = insert(gpsLocation);
                  lastRows = (int) rows;
                  if (lastRows >= 0) {
                      addRecord();
                      return true;
                  }
                  return false;
            }

            // The row loaded from the database may already be full, so the same limit check as on
            // later calls applies before appending.
            Integer lastTotal = (Integer) gpsLocation.get(GPSColumns.TOTAL); //数据量
            if (lastTotal != null && lastTotal.intValue() >=
                    DataCollectorConfig.mGPSCountEachRecord) { //达到上限数
                gpsLocation.clear();

                gpsLocation.put(GPSColumns.LONGITUDE, "" + location.getLongitude());
                gpsLocation.put(GPSColumns.LATITUDE, "" + location.getLatitude());
                gpsLocation.put(GPSColumns.ALTITUDE, "" + location.getAltitude());
                gpsLocation.put(GPSColumns.TOTAL, 1);

                long rows = insert(gpsLocation);
                lastRows = (int) rows;
                if (lastRows >= 0) {
                    addRecord();		//入库成功
                    return true;
                }
                return false;
            }

            //更新坐标信息到上次的记录
            gpsLocation.put(GPSColumns.LONGITUDE, gpsLocation.get(GPSColumns.LONGITUDE) + "|" + location.getLongitude());
            gpsLocation.put(GPSColumns.LATITUDE, gpsLocation.get(GPSColumns.LATITUDE) + "|" + location.getLatitude());
            gpsLocation.put(GPSColumns.ALTITUDE, gpsLocation.get(GPSColumns.ALTITUDE) + "|" + location.getAltitude());
            gpsLocation.put(GPSColumns.TOTAL, lastTotal.intValue() + 1); //更新

            String[] whereColumns = {BaseColumns._ID}; //按_id更新
            // Putting _ID into the map gives update the value to match against the _id column
            // named in whereColumns; the map keeps this key from then on.
            gpsLocation.put(BaseColumns._ID, lastRows); //记录ID
            int rows = update(gpsLocation, whereColumns);

            // When no row is updated, the appended values are discarded from memory and the fix
            // starts a new row on its own; the database row keeps whatever it held before.
            if (rows <= 0) { //操作失败
                gpsLocation.clear();
                gpsLocation.put(GPSColumns.LONGITUDE, "" + location.getLongitude());
                gpsLocation.put(GPSColumns.LATITUDE, "" + location.getLatitude());
                gpsLocation.put(GPSColumns.ALTITUDE, "" + location.getAltitude());
                gpsLocation.put(GPSColumns.TOTAL, 1);

                long rows2 = insert(gpsLocation);  //数据库更新失败直接新增一条
                lastRows = (int) rows2;
                if (lastRows >= 0) {
                    addRecord();
                    return true;
                }
                return false;
            }
            return true;
        }

        Integer lastTotal = (Integer)gpsLocation.get(GPSColumns.TOTAL);
        // With mGPSCountEachRecord at 3, the fourth fix finds total 3, so the map is cleared and a
        // new row starts with total 1 instead of growing the full one.
        if (lastTotal != null && lastTotal.intValue() >= DataCollectorConfig.mGPSCountEachRecord) { //一条记录满了，开始新开一个
            gpsLocation.clear();

            gpsLocation.put(GPSColumns.LONGITUDE, "" + location.getLongitude());
            gpsLocation.put(GPSColumns.LATITUDE, "" + location.getLatitude());
            gpsLocation.put(GPSColumns.ALTITUDE, "" + location.getAltitude());
            gpsLocation.put(GPSColumns.TOTAL, 1);

            long rows = insert(gpsLocation);
            lastRows = (int) rows;
            if (lastRows >= 0) {
                addRecord();
                return true;
            }
            return false;
        }

        // Appending turns a longitude of "116.1" into "116.1|116.2" and total 1 into 2; the three
        // coordinate strings grow in step, so the nth entry of each belongs to the same fix.
        gpsLocation.put(GPSColumns.LONGITUDE, gpsLocation.get(GPSColumns.LONGITUDE) + "|" + location.getLongitude());
        gpsLocation.put(GPSColumns.LATITUDE, gpsLocation.get(GPSColumns.LATITUDE) + "|" + location.getLatitude());
        gpsLocation.put(GPSColumns.ALTITUDE, gpsLocation.get(GPSColumns.ALTITUDE) + "|" + location.getAltitude());
        gpsLocation.put(GPSColumns.TOTAL, lastTotal.intValue() + 1);

        String[] whereColumns = {BaseColumns._ID};
        gpsLocation.put(BaseColumns._ID, lastRows); //记录ID
        int rows = update(gpsLocation, whereColumns);
        if (rows <= 0) {
            gpsLocation.clear();
            gpsLocation.put(GPSColumns.LONGITUDE, "" + location.getLongitude());
            gpsLocation.put(GPSColumns.LATITUDE, "" + location.getLatitude());
            gpsLocation.put(GPSColumns.ALTITUDE, "" + location.getAltitude());
            gpsLocation.put(GPSColumns.TOTAL, 1);

            long rows2 = insert(gpsLocation);
            lastRows = (int) rows2;
            if (lastRows >= 0) {
                addRecord();
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * @see 查询最后记录
     */
    public HashMap<String, Object> getLastGps() {

        // The subquery picks the newest row by largest _id; on an empty table the cursor has no
        // rows and the method returns null.
        Cursor cursor = query("select * from gps where _id =(select max(_id) from gps)", null);
        HashMap<String, Object> entity = null;
        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();
        if (!cursor.isAfterLast()){
            entity = readCursor(cursor);
        }

        cursor.close();
        return entity;
    }
    public ArrayList<HashMap<String, Object>> queryGPS() {

        // Returns an empty list for an empty table and null only when query yields no cursor; rows
        // come back in the order SQLite returns them.
        Cursor cursor = query("select * from gps", null);
        if (cursor == null)
            return null;

        ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(readCursor(cursor));
            cursor.moveToNext();
        }

        cursor.close();
        return result;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
     * cursor; _id and total are read as ints, so the map's total is an Integer, which putGPS
     * relies on when it casts it back.
     */
    private HashMap<String, Object> readCursor(Cursor cursor) {
        HashMap<String, Object> entity = new HashMap<String, Object>();

        entity.put(BaseColumns._ID, cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
        entity.put(GPSColumns.LONGITUDE, cursor.getString(cursor.getColumnIndexOrThrow(GPSColumns.LONGITUDE)));
        entity.put(GPSColumns.LATITUDE, cursor.getString(cursor.getColumnIndexOrThrow(GPSColumns.LATITUDE)));
        entity.put(GPSColumns.ALTITUDE, cursor.getString(cursor.getColumnIndexOrThrow(GPSColumns.ALTITUDE)));

        entity.put(GPSColumns.TOTAL, cursor.getInt(cursor.getColumnIndexOrThrow(GPSColumns.TOTAL)));
        return entity;
    }
}
