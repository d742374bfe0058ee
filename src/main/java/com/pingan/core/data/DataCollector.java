/*
 * Runs device-data collection on its own background HandlerThread. A single lazily created
 * instance owns a Handler bound to that thread's Looper. start and stop toggle a shared flag that
 * the handler checks before it acts on any message. The battery message reschedules itself after
 * each run: it reads battery info from DeviceStateEngine and stores it through the battery DAO, so
 * one start produces a loop at the configured interval until stop clears the flag. The
 * phone-number and device-id messages each send a TalkingData event under the PABaseInfo category.
 */
package com.pingan.core.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pingan.core.data.db.DataCacheDBController;
import com.pingan.core.data.engine.DeviceProfileEngine;
import com.pingan.core.data.engine.DeviceStateEngine;
import com.pingan.core.data.entity.BatteryInfo;
import com.pingan.core.data.log.AppLog;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

/**
 * 主数据收集类
 */
public class DataCollector {

    private static final String TAG = "DataCollector";

    /**
     * Message codes that DataAgentHandler dispatches on through msg.what, so each value must stay
     * distinct.
     */
    private final static int HANDLER_COLLECT_PHONENUMBER = 0; // 收集手机号
    private final static int HANDLER_COLLECT_BATTERY = 1; // 收集电池信息
    private final static int HANDLER_COLLECT_DEVICEID = 2; // 收集PADeviceID

    private static DataCollector instance = null;
    private DataAgentHandler mDataAgentHandler;
    private Looper mLooper;

    /**
     * Written by start and stop on the caller's thread and read on the handler thread. While it is
     * false, every message is dropped, and a dropped battery message is not rescheduled, which
     * ends the loop.
     */
    private boolean isCollectOpen = false;

    private DataCollector() {
        // The thread is started before getLooper, which waits until the started thread has
        // prepared its Looper. All handler work runs on this one thread, so collection steps never
        // overlap.
        HandlerThread thread = new HandlerThread(DataCollector.class.getSimpleName());
        thread.setName("DataCollector");
        thread.start();
        mLooper = thread.getLooper();
        mDataAgentHandler = new DataAgentHandler(mLooper);
    }

    /**
     * Checks again under the class lock so that concurrent first calls build one instance and one
     * background thread.
     */
    public static DataCollector getInstance() {
        if (instance == null) {
            synchronized (DataCollector.class) {
                if (instance == null) {
                    instance = new DataCollector();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the flag before queuing the first battery message, so the handler does not drop it.
     * Calling start again replaces any pending battery message, so only one battery loop runs.
     */
    public void start() {
        isCollectOpen = true;

        if (DataCollectorConfig.mCollectBatteryEnable) {
            mDataAgentHandler.removeMessages(HANDLER_COLLECT_BATTERY);
            mDataAgentHandler.sendEmptyMessage(HANDLER_COLLECT_BATTERY);
        }
    }

    /**
     * Clearing the flag makes the next queued battery message return early without rescheduling,
     * so the loop ends after that message.
     */
    public void stop() {
        isCollectOpen = false;
        DeviceStateEngine.stop(AppGlobal.getApplicationContext());
    }

    private class DataAgentHandler extends Handler {

        public DataAgentHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (!isCollectOpen)
                return;
            switch (msg.what) {
            case HANDLER_COLLECT_PHONENUMBER: // 收集手机号

                // A null or empty number is replaced with a placeholder, so the event always
                // carries a value.
                String phoneNumber = DeviceProfileEngine.getPhoneNumber(AppGlobal.getApplicationContext());
                if (TextUtils.isEmpty(phoneNumber)) {
                    phoneNumber = "无";
                }
                AppLog.d(TAG, "phoneNumber "+phoneNumber);
                HashMap<String, Object> phoneMap = new HashMap<>();
                phoneMap.put("number", phoneNumber+ "");
                TCAgent.onEvent(AppGlobal.getApplicationContext(), "PABaseInfo", "telephoneNum", phoneMap);
                break;
            case HANDLER_COLLECT_DEVICEID: // 收集PADeviceID

                String deviceId = DeviceProfileEngine.getDeviceId(AppGlobal.getApplicationContext());
                AppLog.d(TAG, "paDeviceID:" + deviceId);
                HashMap<String, Object> deviceIdMap = new HashMap<>();
                deviceIdMap.put("PADeviceID", deviceId);
                TCAgent.onEvent(AppGlobal.getApplicationContext(), "PABaseInfo", "DeviceID", deviceIdMap);
                break;
            case HANDLER_COLLECT_BATTERY:
                // A null reading skips the database write but still reschedules, so collection
                // tries again on the next tick.
                BatteryInfo info = DeviceStateEngine.getBatteryInfo();
                AppLog.d(TAG, "batteryInfo "+info);
                if (info != null) {
                    boolean perfectBattery = DataCacheDBController.getInstance().getBatteryDao()
                            .putBattery(info);
                    AppLog.d(TAG, "putBattery:"+perfectBattery);
                    AppLog.i(TAG, "put a Battery info to database:" + (perfectBattery ? "Success" : "Fail"));
                }
                // 按配置的间隔再次收集
                mDataAgentHandler.removeMessages(HANDLER_COLLECT_BATTERY);
                mDataAgentHandler.sendEmptyMessageDelayed(HANDLER_COLLECT_BATTERY,
                        DataCollectorConfig.mBatteryCollectFrequency);
                break;
            default:
                break;
            }
        }
    }

}
