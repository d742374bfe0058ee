/*
 * Hands out one lazily created instance of each of the eleven device-information modules (battery,
 * CPU, display, IDs, memory, SIM, sensors, device, network, config and app) and caches it in a
 * static field for later calls. Every module except the CPU one is built from the application
 * context returned by the Utils helper. That helper must already hold an application before the
 * first call to any of those getters.
 */
package com.pingan.jar.utils;

import com.blankj.utilcode.util.Utils;

import github.nisrulz.easydeviceinfo.base.EasyAppMod;
import github.nisrulz.easydeviceinfo.base.EasyBatteryMod;
import github.nisrulz.easydeviceinfo.base.EasyConfigMod;
import github.nisrulz.easydeviceinfo.base.EasyCpuMod;
import github.nisrulz.easydeviceinfo.base.EasyDeviceMod;
import github.nisrulz.easydeviceinfo.base.EasyDisplayMod;
import github.nisrulz.easydeviceinfo.base.EasyIdMod;
import github.nisrulz.easydeviceinfo.base.EasyMemoryMod;
import github.nisrulz.easydeviceinfo.base.EasyNetworkMod;
import github.nisrulz.easydeviceinfo.base.EasySensorMod;
import github.nisrulz.easydeviceinfo.base.EasySimMod;

/**
 * MobileUtilFactory  类用于获取设备信息模块的单例，包括电池、CPU、屏幕、内存等。
 *
 */
public class MobileUtilFactory {

    /**
     * Each static field stays null until its getter first runs and is never reset afterwards.
     */
    private static EasyBatteryMod sBatteryMod;
    private static EasyCpuMod sCpuMod;
    private static EasyDisplayMod sDisplayMod;
    private static EasyIdMod sIdMod;
    private static EasyMemoryMod sMemoryMod;
    private static EasySimMod sSimMod;
    private static EasySensorMod sSensorMod;
    private static EasyDeviceMod sDeviceMod;
    private static EasyNetworkMod sNetworkMod;
    private static EasyConfigMod sConfigMod;
    private static EasyAppMod sAppMod;

    //获取电池信息
    public static EasyBatteryMod getBatteryUtil() {
        // Later calls return the same instance, so any state inside the module is shared by every
        // caller.
        if (sBatteryMod == null) {
            // The application context is used rather than an activity, so the cached module does
            // not keep a short-lived screen reachable.
            sBatteryMod = new EasyBatteryMod(Utils.getApp().getApplicationContext());
        }
        return sBatteryMod;
    }
    //获取cpu信息
    public static EasyCpuMod getCpuUtil() {
        if (sCpuMod == null) {
            // The CPU module is the only one constructed without a context.
            sCpuMod = new EasyCpuMod();
        }
        return sCpuMod;
    }
    //获取显示屏信息
    public static EasyDisplayMod getDisplayUtil() {
        if (sDisplayMod == null) {
            sDisplayMod = new EasyDisplayMod(Utils.getApp().getApplicationContext());
        }
        return sDisplayMod;
    }

    //获取id相关设备信息
    public static EasyIdMod getIdUtil() {
        if (sIdMod == null) {
            sIdMod = new EasyIdMod(Utils.getApp().getApplicationContext());
        }
        return sIdMod;
    }

    //获取内存相关信息
    public static EasyMemoryMod getMemoryUtil() {
        if (sMemoryMod == null) {
            sMemoryMod = new EasyMemoryMod(Utils.getApp().getApplicationContext());
        }
        return sMemoryMod;
    }

    /**
     * Follows the same create-once pattern as the getters above; no other code in this class
     * assigns these fields.
     */
    public static EasySimMod getSimUtil() {
        if (sSimMod == null) {
            sSimMod = new EasySimMod(Utils.getApp().getApplicationContext());
        }
        return sSimMod;
    }

    public static EasySensorMod getSensorUtil() {
        if (sSensorMod == null) {
            sSensorMod = new EasySensorMod(Utils.getApp().getApplicationContext());
        }
        return sSensorMod;
    }

    public static EasyDeviceMod getDeviceUtil() {
        if (sDeviceMod == null) {
            sDeviceMod = new EasyDeviceMod(Utils.getApp().getApplicationContext());
        }
        return sDeviceMod;
    }

    public static EasyNetworkMod getNetworkUtil() {
        if (sNetworkMod == null) {
            sNetworkMod = new EasyNetworkMod(Utils.getApp().getApplicationContext());
        }
        return sNetworkMod;
    }

    public static EasyConfigMod getConfigUtil() {
        if (sConfigMod == null) {
            sConfigMod = new EasyConfigMod(Utils.getApp().getApplicationContext());
        }
        return sConfigMod;
    }

    public static EasyAppMod getAppUtil() {
        if (sAppMod == null) {
            sAppMod = new EasyAppMod(Utils.getApp().getApplicationContext());
        }
        return sAppMod;
    }
}
