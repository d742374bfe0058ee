/*
 * Supplies the values every request carries: device and app identity, the session from CoreConfig,
 * a server-aligned clock and the JSON headerMap header. HttpCore.updateTimeStamp feeds the clock
 * through setTimeStamp. getDefaultParam gives the common parameters, and getHeaderMap signs the
 * parameter map it is handed together with a fresh nonce and timestamp, so the map passed in must
 * match the parameters actually sent.
 */
package com.pingan.common.core.http.core;

import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.env.EnvConstants;
import com.pingan.common.core.log.ZNLog;
import com.pingan.core.data.engine.DeviceProfileEngine;
import com.pingan.jar.utils.encrypt.KeyUtil;
import com.pingan.jar.utils.encrypt.MD5;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The values every request carries: the common parameters, the session and the signed headerMap
 * header.
 */
public class HttpDataSource {
    private static final String TAG = "HttpDataSource";
    /**
     * 客户端平台: android
     */
    private static final String PLATFORM = "33";

    /**
     * The server time in ms as received, only meaningful together with mServerTimeAt.
     */
    private long mServerTime;
    /**
     * elapsedRealtime when mServerTime was received; 0 while the server time is unknown
     */
    private long mServerTimeAt;

    private static class Holder {
        private static final HttpDataSource instance = new HttpDataSource();
    }

    public static HttpDataSource getInstance() {
        return Holder.instance;
    }

    private HttpDataSource() {
    }

    public String getDeviceId() {
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备指纹
     */
    public String getBlackBox() {
        return DeviceProfileEngine.getDeviceId(Utils.getApp());
    }

    /**
     * version of the key the rsaEncrypt parameters are encrypted with
     */
    public String getV() {
        return KeyUtil.getKeyVesion();
    }

    public String getChannel() {
        return EnvConfig.getConfig(EnvConstants.KEY_CHANNEL);
    }

    public String getHtmlVer() {
        return EnvConfig.getConfig(EnvConstants.KEY_HTML_RESOURCE_VER);
    }

    public String getPlatform() {
        return PLATFORM;
    }

    public String getPacketId() {
        return PAConfig_ZhiNiao.getPacketId();
    }

    public String getVer() {
        return CoreConfig.getAppVersion();
    }

    /**
     * @return the session id, "" before login
     */
    public String getSID() {
        String sid = CoreConfig.getSid();
        // Maps null to ""; getDefaultParam reads CoreConfig directly instead, so there a missing
        // session drops the parameter.
        return sid == null ? "" : sid;
    }

    /**
     * @return the server's current time in ms, "" until HttpCore.updateTimeStamp has received it
     */
    public String getTimeStamp() {
        if (mServerTimeAt == 0) {
            return "";
        }
        // Example: the server sent 1700000 at elapsedRealtime 5000; at elapsedRealtime 8000 this
        // returns "1703000". elapsedRealtime counts through sleep and ignores changes to the
        // device clock, so the offset stays valid.
        return String.valueOf(mServerTime + SystemClock.elapsedRealtime() - mServerTimeAt);
    }

    void setTimeStamp(String timestamp) {
        try {
            // A null or non-numeric value throws NumberFormatException before either field
            // changes, so the previous time, or the unknown state, is kept.
            mServerTime = Long.parseLong(timestamp);
            mServerTimeAt = SystemClock.elapsedRealtime();
        } catch (NumberFormatException e) {
            ZNLog.e(TAG, "bad server timestamp " + timestamp);
        }
    }

    /**
     * 每个请求都带的参数; a value not known yet (no login) is left out
     */
    public Map<String, String> getDefaultParam() {
        Map<String, String> map = new HashMap<>();
        putIfKnown(map, "ver", getVer());
        // The "appId" parameter is the packet id; CoreConfig.getAppId goes into the header and
        // sign instead.
        putIfKnown(map, "appId", getPacketId());
        // Before login umId and sid are null and are left out rather than sent empty.
        putIfKnown(map, "umId", CoreConfig.getUmId());
        putIfKnown(map, "sid", CoreConfig.getSid());
        putIfKnown(map, "os", getPlatform());
        return map;
    }

    private static void putIfKnown(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /**
     * 请求头 headerMap: app and device identity, timestamp, nonce and a sign over them and the
     * request parameters.
     */
    public String getHeaderMap(Map<String, String> params) {
        try {
            JSONObject metaToken = new JSONObject();
            metaToken.put("appId", CoreConfig.getAppId());
            metaToken.put("appDevicePlatform", getPlatform());
            metaToken.put("appDeviceVersion", Build.VERSION.RELEASE);
            metaToken.put("appDeviceId", getDeviceId());
            metaToken.put("appVersion", getVer());
            String timestamp = getTimeStamp();
            // With no server time yet, the device clock supplies the timestamp for both header and
            // sign.
            metaToken.put("timestamp", TextUtils.isEmpty(timestamp) ? String.valueOf(System.currentTimeMillis()) : timestamp);
            metaToken.put("nonce", UUID.randomUUID().toString());
            // The sign reads platform, nonce and timestamp back from metaToken, so it covers
            // exactly the values being sent.
            metaToken.put("sign", createSign(params, metaToken.getString("appDevicePlatform"),
                    metaToken.getString("nonce"), metaToken.getString("timestamp")));
            return metaToken.toString();
        } catch (JSONException e) {
            ZNLog.e(TAG, e.getMessage());
        }
        // On a JSON error the header value is the empty string.
        return "";
    }

    /**
     * MD5 of appId, platform, nonce, timestamp, then each parameter name and value, sorted by name.
     */
    private String createSign(Map<String, String> params, String platform, String nonce, String timestamp) {
        List<String> keys = new ArrayList<>(params.keySet());
        // Keys sort in String natural order, case-sensitive, so "B" comes before "a".
        Collections.sort(keys);

        StringBuilder buffer = new StringBuilder();
        buffer.append(CoreConfig.getAppId());
        buffer.append(platform);
        buffer.append(nonce);
        buffer.append(timestamp);
        for (String key : keys) {
            buffer.append(key);
            // Names and values are joined without separators, and a null value appends "null".
            // Example: appId "X", platform "33", nonce "n", timestamp "t" and params {b=2, a=1}
            // hash the text "X33nta1b2".
            buffer.append(params.get(key));
        }
        return MD5.getMD5MessageDigest(buffer.toString());
    }
}
