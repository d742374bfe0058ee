/*
 * Holds one immutable battery reading: a charge percentage and a BatteryManager status code. It
 * also turns that status code into a short English word.
 */
package com.pingan.core.data.entity;

import android.os.BatteryManager;

/**
 * 一次电池读数
 */
public class BatteryInfo {

    /** 电量百分比 */
    private final float batteryPower;
    /** BatteryManager.BATTERY_STATUS_* */
    private final int status;

    public BatteryInfo(float batteryPower, int status) {
        this.batteryPower = batteryPower;
        this.status = status;
    }

    public float getBatteryPower() {
        return batteryPower;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Maps each known BatteryManager status to a word; any other code, BATTERY_STATUS_UNKNOWN
     * among them, gives "unknown".
     */
    public static String getStatusName(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "charging";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "discharging";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "not charging";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "full";
            default:
                return "unknown";
        }
    }

    @Override
    public String toString() {
        // The cast drops the fraction, so a reading of 87.9 with a charging status prints "87%
        // charging".
        return (int) batteryPower + "% " + getStatusName(status);
    }
}
