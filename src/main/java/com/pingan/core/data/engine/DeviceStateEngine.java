/*
 * Keeps the latest battery reading by registering a receiver for battery-change broadcasts on the
 * application context. start registers once and takes the sticky broadcast as the first reading;
 * each later broadcast replaces the reading through update. stop unregisters, so start can run
 * again. start and stop are synchronized on the class, and getBatteryInfo is not.
 */
package com.pingan.core.data.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.pingan.core.data.entity.BatteryInfo;
import com.pingan.core.data.log.AppLog;

/**
 * 设备状态引擎：监听电池广播，保存最近一次电池读数
 */
public class DeviceStateEngine {

    private static final String TAG = "DeviceStateEngine";

    /**
     * Replaced as a whole on each valid broadcast, so a reader sees either the old reading or the
     * new one, never a mix of the two.
     */
    private static BatteryInfo batteryInfo;
    /**
     * Non-null exactly while registered; start and stop use it as the registration flag.
     */
    private static BatteryReceiver receiver;

    public static synchronized void start(Context context) {
        // Calling start a second time, without stop in between, does nothing.
        if (context == null || receiver != null) {
            return;
        }
        receiver = new BatteryReceiver();
        // ACTION_BATTERY_CHANGED is sticky: the current state comes back at once.
        Intent sticky = context.getApplicationContext().registerReceiver(receiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            update(sticky);
        }
    }

    public static synchronized void stop(Context context) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            // An IllegalArgumentException here, meaning the receiver was not registered, is only
            // logged, and the flag is still cleared.
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            AppLog.w(TAG, e.toString());
        }
        receiver = null;
    }

    /**
     * 最近一次电池读数，未收到广播时为null
     */
    public static BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    private static void update(Intent intent) {
        // A missing level gives -1 and the broadcast is skipped. A missing scale defaults to 100,
        // so a level of 45 reads as 45%. A level of 45 on a scale of 50 reads as 90%.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level < 0 || scale <= 0) {
            return;
        }
        batteryInfo = new BatteryInfo(level * 100f / scale,
                intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN));
    }

    private static class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            update(intent);
        }
    }
}
