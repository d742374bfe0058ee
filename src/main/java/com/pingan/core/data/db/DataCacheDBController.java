/*
 * Lazily builds one shared pair of DAOs, one for battery rows and one for GPS rows. Both get a
 * Handler on the main looper and the Context held in AppGlobal. setApplicationContext must
 * therefore run before the first getInstance call, because the context is read only once, in the
 * constructor.
 */
package com.pingan.core.data.db;

import android.os.Handler;
import android.os.Looper;

import com.pingan.core.data.AppGlobal;

/**
 * 数据缓存数据库入口（AppGlobal的Context设置后使用）
 */
public class DataCacheDBController {

    private static DataCacheDBController instance;

    private final BatteryDao batteryDao;
    private final GPSDao gpsDao;

    private DataCacheDBController() {
        Handler handler = new Handler(Looper.getMainLooper());
        batteryDao = new BatteryDao(AppGlobal.getApplicationContext(), handler);
        gpsDao = new GPSDao(AppGlobal.getApplicationContext(), handler);
    }

    /**
     * Synchronized, so two threads that race on first use still build one instance.
     */
    public static synchronized DataCacheDBController getInstance() {
        if (instance == null) {
            instance = new DataCacheDBController();
        }
        return instance;
    }

    public BatteryDao getBatteryDao() {
        return batteryDao;
    }

    public GPSDao getGPSDao() {
        return gpsDao;
    }
}
