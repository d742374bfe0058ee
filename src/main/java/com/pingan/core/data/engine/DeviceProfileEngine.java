/*
 * Gathers device details for data collection: phone number, IMEI, Wi-Fi MAC, maker, model, OS
 * version, screen size and density, and a persistent device id. The phone, IMEI, MAC, model,
 * resolution and OS-version getters catch their own exceptions and return null instead of
 * throwing. getDeviceId is the one with state: it returns an id cached in shared preferences, or
 * else builds one from the MAC, then the IMEI, then a random UUID, hashing the chosen source with
 * SHA-1 and storing the result.
 */
package com.pingan.core.data.engine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.pingan.core.data.desede.Hex;
import com.pingan.core.data.log.AppLog;
import com.pingan.core.data.utils.SharedPreferencesUtil;
import com.pingan.core.data.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 *@see 设备信息
 *
 */
public class DeviceProfileEngine {
    private static final String TAG = DeviceProfileEngine.class.getSimpleName();
    static final String DEVICE_ID = "device_id";
    static final int GET_IMEI_TIMEOUT = 20000;  //获取IMEI超时时间
    

    /**
     * Both READ_PHONE_STATE and READ_SMS must be granted; on newer API levels a missing runtime
     * grant returns null before TelephonyManager is asked, and any Throwable is logged and gives
     * null.
     */
    public static String getPhoneNumber(Context context) {
        String phoneNuber = null;
        try {
            if (Utils.isApiLevelAbove(23))  { //Android6.0以上
                if(context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                 || context.checkSelfPermission(Manifest.permission.READ_SMS) !=PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
            }
            
            if(Utils.hasPermission(context,Manifest.permission.READ_PHONE_STATE)
             && Utils.hasPermission(context, Manifest.permission.READ_SMS)) {
                 TelephonyManager tManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                 phoneNuber = tManager.getLine1Number();
            
                 return phoneNuber;
            }
        } catch(Throwable e) {
            AppLog.e(TAG, e.toString());
        }
        return phoneNuber;
    }

    /**
     * A null or empty value is reported as "unknown" rather than null.
     */
    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;

        if (manufacturer == null || manufacturer.equals(""))
            manufacturer = "unknown";

        return manufacturer;
    }

    public static String getModel() {
        String model = null;

        try {
            model = Build.MODEL;

            if (model == null || model.equals(""))
                model = "unknown";
        } catch (Exception localException) {

            return null;
        }

        return model;
    }

    /**
     * A 1080 by 1920 display gives "1080x1920", a 0 by 0 display gives "unknown", and an
     * exception, such as a missing window service, gives null.
     */
    public static String getScreenResolution(Context context) {
        String resolution = null;
        try {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            resolution = width + "x" + height;

            if (resolution.equals("x") || resolution.equals("0x0")) {
                 resolution = ("unknown");
            }
            if (resolution == null || resolution.equals(""))
                    resolution = "unknown";
        } catch (Exception localException) {
            AppLog.e(TAG, localException.toString());
            return null;
        }
        return resolution;
    }

    public static int getResolutionWidth(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    public static int getResolutionHeight(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * The float density is truncated, so a density of 2.75 is returned as 2; use
     * getScreenDensityDPI when the exact value matters.
     */
    public static int getScreenDensity(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return (int) dm.density;
    }

    public static int getScreenDensityDPI(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm.densityDpi;
    }

    public static String getOSVersion() {
        String osv = null;
        try {
            osv = Build.VERSION.RELEASE;
            if (osv == null || osv.equals(""))
                osv = "unknown";
        } catch (Exception localException) {
          AppLog.e(TAG, localException.toString());
            return null;
        }

        return osv;
    }

    public static String getOSType() {
        return "Android";
    }

    /**
     * <p>
     * Function: getDeviceId
     * <p>
     * Description: 取deviceID, 先取缓存
     */
    public static String getDeviceId(Context context) {
        // deviceId缓存在本地, 前缀为"AMAC_"、"AIMEI_"或"AUUID_"
        String deviceId = "";

        // A cached id wins, so a device keeps the same id across calls even when its MAC or IMEI
        // later becomes readable.
        Object cacheId = SharedPreferencesUtil.getValue(context, "device",
                "deviceId", "");
        if(!TextUtils.isEmpty((String) cacheId)){
            deviceId = (String) cacheId;
            AppLog.i(TAG, "deviceid get cache:" + deviceId);
            return deviceId;
        }
        if (TextUtils.isEmpty(deviceId)) {
            String mac = getLocalMacAddress(context);
            // The MAC is used only when it is non-null, non-empty and not the fixed address
            // "02:00:00:00:00:00", which the platform reports in place of the real one.
            if (mac != null && !"".equals(mac) && !"02:00:00:00:00:00".equals(mac)) {
                AppLog.i(TAG, "TAG==getDeviceId1==mac===" + mac);
                // SHA-1 gives 20 bytes, or 40 hex characters, so the id is the prefix followed by
                // 40 characters and never exposes the raw MAC or IMEI.
                deviceId = "AMAC_" + PASHA1.sha1Hash(mac);
            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            String imei = getIMEI(context);
            if (imei != null && !"".equals(imei)) {
                AppLog.i(TAG, "TAG==getDeviceId1==imei===" + imei);
                deviceId = "AIMEI_" + PASHA1.sha1Hash(imei);
            }
        }
        // The last fallback is random, so it stays the same for the device only because of the
        // cache write below.
        if (TextUtils.isEmpty(deviceId)) {
            String uuid = getUUID();
            if (uuid != null && !"".equals(uuid)) {
                AppLog.i(TAG, "TAG==getDeviceId1==uuid===" + uuid);
                deviceId = "AUUID_" + PASHA1.sha1Hash(uuid);
            }
        }

        // The id is stored whichever source produced it, so later calls take the cache branch.
        SharedPreferencesUtil.setValue(context, "device", "deviceId",
                deviceId);
        AppLog.i(TAG, "deviceId generate:" + deviceId);
        return deviceId;
    }

    private static class PASHA1 {

        private static final String SHA1 = "SHA-1";

        /**
         * Returns lowercase hex through Hex.bytesToHex; both checked exceptions are swallowed and
         * leave null.
         */
        public static String sha1Hash(String text) {
            String hashSt = null;

            try {
                MessageDigest md = MessageDigest.getInstance(SHA1);

                md.update(text.getBytes("UTF-8"));
                byte[] sha1 = md.digest();

                hashSt = Hex.bytesToHex(sha1);
            } catch (NoSuchAlgorithmException e) {
            } catch (UnsupportedEncodingException e) {
            }

            return hashSt;

        }

    }

    /**
     * Needs READ_PHONE_STATE; without it, or on any Throwable, null is returned.
     */
    public static String getIMEI(Context context) {
        String strDeviceId = null;
        try {
            if (Utils.isApiLevelAbove(23))  { //Android6.0以上
                if(context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return null;
                }
            
            }
            
            if(Utils.hasPermission(context,Manifest.permission.READ_PHONE_STATE)) {
            
                TelephonyManager tm = (TelephonyManager)context
                    .getSystemService(Context.TELEPHONY_SERVICE);
                
                strDeviceId = tm.getDeviceId();
                return strDeviceId;
            }
        } catch(Throwable e) {
            AppLog.e(TAG, e.toString());
        }
        return strDeviceId;
    }

    /**
     * Drops the four hyphens of a 36-character random UUID at positions 8, 13, 18 and 23, leaving
     * 32 hex characters.
     */
    private static String getUUID() {

        String strDeviceId = UUID.randomUUID().toString();
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(strDeviceId.substring(0, 8));
        strBuffer.append(strDeviceId.substring(9, 13));
        strBuffer.append(strDeviceId.substring(14, 18));
        strBuffer.append(strDeviceId.substring(19, 23));
        strBuffer.append(strDeviceId.substring(24));
        return strBuffer.toString();
    }

    /**
     * Returns null when the Wi-Fi service gives no connection info or throws.
     */
    public static String getLocalMacAddress(Context mContext) {
        String macAddress = null;
        WifiInfo winfo;
        try {
            WifiManager wifi = (WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE);
            if ((winfo = wifi.getConnectionInfo()) != null) {
                macAddress = winfo.getMacAddress();
            }
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        return macAddress;
    }

    /** 是否是Flyme OS **/
    public static boolean isFlymeOS() {
        // The comparison with Build.BRAND is exact and case-sensitive.
        if ("Meizu".equals(Build.BRAND)) {
            return true;
        }
        return false;
    }

    public static boolean isExistsSDCard() {
        // Only a read-write mount counts; MEDIA_MOUNTED_READ_ONLY is a different state and yields
        // false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

    }
}
