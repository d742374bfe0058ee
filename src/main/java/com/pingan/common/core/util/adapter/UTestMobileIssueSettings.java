/*
 * Holds process-wide boolean switches for device-specific workarounds, each starting at the
 * default given in its initializer. When the class is first loaded, the static block reads the
 * manufacturer and model once and passes the model to the matching UTestMoblieConfig update
 * method, which overwrites switches for specific models. Java runs static initializers in textual
 * order, so the defaults are in place before that block overrides them. Other code then reads the
 * public fields directly.
 */
package com.pingan.common.core.util.adapter;

import android.os.Build;

import com.pingan.common.core.log.ZNLog;

/**
 * 这个类代表手机一些问题的开关控制
 * 兼容问题不普遍
 *
 */
public class UTestMobileIssueSettings {

    /** 控制组件的行间距 */
    public static boolean IS_LINESPACING_IN = false;


    /**
     * Cleared only for the OPPO A59s and OPPO R9m models in updateOppoConfig.
     */
    public static boolean SUPPORT_BACKGROUND = true;

    /** 添加截屏监听适配,部分机型出现异常,true 标识正常机型 */
    public static boolean IS_SUPPORT_FLAG_SECURE = true;

    /**
     * Cleared only for the OPPO R9s model.
     */
    public static boolean IS_GLOBAL_LAYOUT_NORMAL = true;

    /** 部分视频支持帧率较低，使用LAYOUT_FULLSCREEN代替FLAG_FULLSCREEN */
    public static boolean IS_SUPPORT_VIDEOFRAMERATE = true;


    /**
     * Cleared only for the Gionee GN9000 model, where setting padding may fail.
     */
    public static boolean IS_NORLENGTH_BLANK = true;


    /**
     * Cleared only for Coolpad 8730L, where opening the chat from a notification crashed.
     */
    public static boolean IS_ChATMSSAGEITEM_CLICK = true;

    /**
     * Cleared only for Samsung GT-I9100.
     */
    public static boolean IS_SUPPORT_LAYOUT_MARGIN = true;

    /**
     * The only switch that defaults to false and is turned on: it is set only for Lenovo S820.
     */
    public static boolean IS_SMART_ROTATION = false;

    /** 直播 三星N7506V 	倒计时动画不播放 */
    public static boolean LIVE_COUNTDOWN_ANI_NORMAL = true;

    /** 部分华为手机上 重新设置 surfaceview 大小 */
    public static boolean LIVE_RESET_SURFACEVIEW_HEIGHT = false;

    /**
     * 表示后置摄像头是否角度是90度
     */
    public static boolean BACK_CAMERA_ANGLE_90 = false;

    /**
     * Cleared for Samsung GT-I8268 and GT-I9500.
     */
    public static boolean IS_SYSTEMCAMERA_APKPLUGIN = true;

    /**
     * Cleared only for OPPO U707T.
     */
    public static boolean IS_SUPPORT_ZOOM = true;

    static {
        String device = Build.MODEL;
        String company = Build.MANUFACTURER;
        ZNLog.d("UTestMobileIssueSettings", "device:" + company + ", " + device);
        // Manufacturer names are compared whole and ignoring case; only the first matching branch
        // runs, and an unlisted manufacturer keeps every default.
        if (company.equalsIgnoreCase("htc")) {
            UTestMoblieConfig.getInstance().updateHtcConfig(device);
        } else if (company.equalsIgnoreCase("samsung") || company.equalsIgnoreCase("samsng")) {
            UTestMoblieConfig.getInstance().updateSamSungConfig(device);
        } else if (company.equalsIgnoreCase("motorola")) {
            UTestMoblieConfig.getInstance().updateMotorolaConfig(device);
        } else if (company.equalsIgnoreCase("huawei")) {
            UTestMoblieConfig.getInstance().updateHuaWeiConfig(device);
        } else if (company.equalsIgnoreCase("zte")) {
            UTestMoblieConfig.getInstance().updateZteConfig(device);
        } else if (company.equalsIgnoreCase("meizu")) {
            UTestMoblieConfig.getInstance().updateMeizuConfig(device);
        } else if (company.equalsIgnoreCase("alps")) {
            UTestMoblieConfig.getInstance().updateAlpsConfig(device);
        } else if (company.equalsIgnoreCase("k-touch")) {
            UTestMoblieConfig.getInstance().updateKTouchConfig(device);
        } else if (company.equalsIgnoreCase("yulong") || company.equalsIgnoreCase("coolpad")) {
            UTestMoblieConfig.getInstance().updateYulongConfig(device);
        } else if (company.equalsIgnoreCase("lenovo")) {
            UTestMoblieConfig.getInstance().updateLenovoConfig(device);
        } else if (company.equalsIgnoreCase("bbk")) {
            UTestMoblieConfig.getInstance().updateVivoConfig(device);
        } else if (company.equalsIgnoreCase("gionee")) {
            UTestMoblieConfig.getInstance().updateGioneeConfig(device);
        } else if (company.equalsIgnoreCase("eton")) {
            UTestMoblieConfig.getInstance().updateEtonConfig(device);
        } else if (company.equalsIgnoreCase("doov")) {// 朵唯
            UTestMoblieConfig.getInstance().updateDoovConfig(device);
        } else if (company.equalsIgnoreCase("sony ericsson")) {
            UTestMoblieConfig.getInstance().updateSonyConfig(device);
        } else if (company.equalsIgnoreCase("sprd")) {
            UTestMoblieConfig.getInstance().updateSPRDConfig(device);
        }else if (company.equalsIgnoreCase("nubia")) {
            UTestMoblieConfig.getInstance().updateNubiaConfig(device);
        }else if (company.equalsIgnoreCase("oppo")) {
            UTestMoblieConfig.getInstance().updateOppoConfig(device);
        } else if(company.equalsIgnoreCase("LGE")){
            UTestMoblieConfig.getInstance().updateNexusConfig(device);
        }
    }

}
