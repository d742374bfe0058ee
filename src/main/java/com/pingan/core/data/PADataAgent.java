/*
 * Static entry point of the collection SDK. init runs only in the app's main process: it stores
 * the application context in AppGlobal, opens the cache database, starts the state engine and the
 * DataCollector battery loop, then flushes cached data. Later calls depend on that stored context,
 * and onGPSLocation and submitDataCache return early without it. Flushing reads the cached GPS and
 * battery rows, sends each row as a TalkingData event under PABaseInfo, and then clears that
 * table. A repeated init skips setup and only flushes again.
 */
package com.pingan.core.data;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.pingan.core.data.db.DataCacheDBController;
import com.pingan.core.data.engine.DeviceProfileEngine;
import com.pingan.core.data.engine.DeviceStateEngine;
import com.pingan.core.data.engine.GPSLocation;
import com.pingan.core.data.log.AppLog;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PADataAgent {

    private static final String TAG = "PADataAgent";

    private static final String PAD_VERSION = "4.0"; // Pad版本号
    private static final String PADataAgent_VERSION = "1.0.6"; // PA平台统一收集的Android版本号

    /**
     * Set at the end of the first full init; later init calls see it and only flush the cache.
     */
    private static boolean isSDKInitalized = false; // 标记SDK是否已经初始化，防止重复初始化

    /**
     * 数据收集SDK初始化方法
     */
    public static void init(Context context) {
        if (context == null) {
            AppLog.e(TAG, "context is null");
            return;
        }

        Context appContext = context.getApplicationContext();
        // The package name is the default name of the main process, while a secondary process such
        // as one named package:remote differs and is filtered out below.
        String processName = context.getApplicationContext().getPackageName();
        String curProcessName = getCurProcessName(appContext);

        if (!processName.equals(curProcessName)) { // 不是主进程启动，则不初始化SDK
            return;
        }


        if(isSDKInitalized){
            AppLog.d(TAG,"deviceId:"+ TCAgent.getDeviceId(appContext));
            submitDataCache();
            return;
        }

        AppLog.i(TAG, "PACollectTalkingData Android SDK init...");
        AppLog.i(TAG, "PAD version:" + PAD_VERSION);
        AppLog.i(TAG, "PACollectTalkingData Android SDK version:" + PADataAgent_VERSION);
        AppLog.d(TAG,"deviceId:"+ TCAgent.getDeviceId(appContext));
        // Must come before submitDataCache, which returns early while AppGlobal holds no context.
        AppGlobal.setApplicationContext(appContext);

        // 启动数据库
        DataCacheDBController.getInstance();

        // 启动收集引擎
        DeviceStateEngine.start(appContext);
        DataCollector.getInstance().start();

        // 提交数据
        submitDataCache();
        isSDKInitalized = true;
    }

    /**
     * Finds this process's name by matching its pid in the running-process list. It returns an
     * empty string when the list is null or has no match, and init then treats the call as coming
     * from a non-main process and skips setup.
     */
    private static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return "";
    }

    /**
     * 功能描述：<br/>
     * 获取TalkingData SDK生成的ID
     */
    public synchronized static String getDeviceId(Context context) {
        return TCAgent.getDeviceId(context);
    }

    /**
     * 功能描述：<br/>
     * 获取平安收集SDK生成的设备唯一ID
     */
    public synchronized static String getPADeviceId(Context context) {
       return DeviceProfileEngine.getDeviceId(context);
    }

    /**
     * 设置用户ID
     *
     * @param context
     *            主类实例
     * @param userId
     *            用户唯一ID
     */
    public static void onUserId(Context context, String userId) {
        AppLog.d(TAG, "onUserId "+userId);
        // A null or empty id is logged but not sent.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        HashMap<String, Object> userIdMap = new HashMap<>();
        userIdMap.put("ID", userId + "");
        TCAgent.onEvent(context, "PABaseInfo", "userID", userIdMap);
    }

    /**
     * 收集GPS信息
     */
    public static void onGPSLocation(GPSLocation location) {
        // Requires a prior init, otherwise nothing is stored. The location is only cached here and
        // is sent to TalkingData on the next submitDataCache.
        if (AppGlobal.getApplicationContext() == null) {
            AppLog.i(TAG, "请先初始化PADataAgent。");
            return;
        }

        AppLog.i(TAG, "时间：" + location.getTime());
        AppLog.i(TAG, "经度：" + location.getLongitude());
        AppLog.i(TAG, "纬度：" + location.getLatitude());
        AppLog.i(TAG, "海拔：" + location.getAltitude());

        boolean perfectGPS = DataCacheDBController.getInstance().getGPSDao().putGPS(location);
        AppLog.d(TAG, "putGPS "+perfectGPS);
        AppLog.i(TAG, "put a GPS info to database: " + (perfectGPS ? "Success" : "Fail"));
    }

    /**
     * 启动电池信息收集
     */
    public static void startCollectBatteryInfo() {
        // Does nothing before init. Calling it again keeps one battery loop, because
        // DataCollector.start replaces any pending battery message.
        if (AppGlobal.getApplicationContext() != null) {
            DeviceStateEngine.start(AppGlobal.getApplicationContext());
            DataCollector.getInstance().start();
        }
    }

    /**
     * 提交缓存中所有数据到talkingdata
     */
    public static void submitDataCache() {
        if (AppGlobal.getApplicationContext() == null) {
            AppLog.i(TAG, "请先初始化PADataAgent。");
            return;
        }

        // Each cached row is copied into a new map holding only longitude, latitude and altitude.
        // The table is cleared only after the loop finishes, so an exception thrown mid-loop
        // leaves every row in place for the next submit.
        ArrayList<HashMap<String, Object>> gpsList = DataCacheDBController.getInstance().getGPSDao().queryGPS();
        if (gpsList != null && !gpsList.isEmpty() && gpsList.size() > 0) {
            AppLog.i(TAG, "提交缓存的GPS信息 "+gpsList.size()+" 条");
            for (HashMap<String, Object> reportGPSHashMap : gpsList) {
                HashMap<String, Object> gpsMap = new HashMap<>();
                gpsMap.put("longitude", reportGPSHashMap.get("longitude"));
                gpsMap.put("latitude", reportGPSHashMap.get("latitude"));
                gpsMap.put("altitude", reportGPSHashMap.get("altitude"));
                TCAgent.onEvent(AppGlobal.getApplicationContext(), "PABaseInfo", "GPSInfo", gpsMap);
            }
            DataCacheDBController.getInstance().getGPSDao().clear();
        }

        ArrayList<HashMap<String, Object>> batteryList = DataCacheDBController.getInstance().getBatteryDao()
                .queryBattery();
        if (batteryList != null && !batteryList.isEmpty() && batteryList.size() > 0) {
            AppLog.i(TAG, "提交缓存的电池信息 " + batteryList.size() + " 条");
            for (HashMap<String, Object> reportBatteryHashMap : batteryList) {
                HashMap<String, Object> batteryMap = new HashMap<>();
                // The outgoing keys are powner and status, filled from the cached power and status
                // values.
                batteryMap.put("powner", reportBatteryHashMap.get("power"));
                batteryMap.put("status", reportBatteryHashMap.get("status"));
                TCAgent.onEvent(AppGlobal.getApplicationContext(), "PABaseInfo", "BatteryInfo", batteryMap);
            }
            DataCacheDBController.getInstance().getBatteryDao().clear();
        }

        // Resets the cached record counter after both tables are handled, even when both lists
        // were empty.
        AppGlobal.setDBRecordCount(0);
    }

}
