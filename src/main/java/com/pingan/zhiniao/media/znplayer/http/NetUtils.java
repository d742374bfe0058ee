/*
 * Builds the request identity and signature that TinyHttp sends. getAppId picks the app id from
 * the media config, or from the native library when the config has none. getHeaderSig packs app,
 * device, time and a fresh nonce into a JSON string whose "sign" field is an MD5 over that app id,
 * the platform, the nonce, the timestamp and every request parameter sorted by key. The native
 * library is loaded in the static block, so it is in place before getNativeAppId can be called.
 */
package com.pingan.zhiniao.media.znplayer.http;

import android.os.Build;
import android.text.TextUtils;

import com.pingan.zhiniao.media.znplayer.ZhiNiaoCourseManager;
import com.pingan.zhiniao.media.znplayer.log.ZNMediaLog;
import com.pingan.zhiniao.media.znplayer.utils.DeviceUtils;
import com.pingan.zhiniao.media.znplayer.utils.TimeUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

class NetUtils {

    static {
        // Runs once when the class is first used; if the library is missing, class initialisation
        // fails and every method here becomes unusable.
        System.loadLibrary("znmediacore");
    }

    /**
     * A non-empty app id in the config wins; otherwise the native lookup receives the config's
     * getEvn value.
     */
    public static String getAppId() {

        if (TextUtils.isEmpty(ZhiNiaoCourseManager.getInsatance().getMediaConfig().getAppId())) {
            return getNativeAppId(ZhiNiaoCourseManager.getInsatance().getMediaConfig().getEvn());
        } else {
            return ZhiNiaoCourseManager.getInsatance().getMediaConfig().getAppId();
        }
    }

    /**
     * Returns the JSON text, or "" when any step throws, for example if JSONObject.put rejects a
     * value.
     */
    public static String getHeaderSig(Map<String, String> _params) {

        try {
            JSONObject metaToken = new JSONObject();
            metaToken.put("appId", getAppId());
            metaToken.put("appDevicePlatform", "33");
            metaToken.put("appDeviceVersion", Build.VERSION.RELEASE);
            metaToken.put("appDeviceId", DeviceUtils.getDeviceId());
            metaToken.put("appVersion", ZhiNiaoCourseManager.getInsatance().getMediaConfig().getVer());
            metaToken.put("timestamp", String.valueOf(TimeUtils.getInstance().getTime()));
            metaToken.put("nonce", UUID.randomUUID().toString());
            // The sign is built from the same nonce and timestamp put into the token above, so the
            // sign matches the fields sent with it.
            metaToken.put("sign", createSign(_params, metaToken.getString("appDevicePlatform"),
                    metaToken.getString("nonce"),
                    metaToken.getString("timestamp")));
            return metaToken.toString();
        } catch (Exception e) {
            ZNMediaLog.printStacktrace(e);
        }

        return "";
    }

    private static String createSign(Map<String, String> _params, String appDevicePlatform,
                                     String nonce, String timestamp) {

        // Sorting the keys makes the digest independent of the map's iteration order, for example
        // {b=2, a=1} and {a=1, b=2} both give the suffix "a1b2".
        List<String> keys = new ArrayList<>(_params.keySet());
        Collections.sort(keys);

        StringBuffer buffer = new StringBuffer();

        buffer.append(getAppId());
        buffer.append(appDevicePlatform);
        buffer.append(nonce);
        buffer.append(timestamp);

        for (String item : keys) {
            buffer.append(item);
            // A null value is appended as the text "null".
            buffer.append(_params.get(item));
        }

        //md5
        return getMD5MessageDigest(buffer.toString());
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string; empty or null input gives "", and
     * if MD5 is unavailable the input is returned unchanged.
     */
    public static String getMD5MessageDigest(String url) {

        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String mdString = url;

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            md.update(mdString.getBytes());

            byte[] digested = md.digest();

            StringBuilder sb1 = new StringBuilder();
            for (byte b : digested) {
                // Each byte is written as two hex nibbles, which keeps leading zeros: byte 0x0A
                // becomes "0a", not "a".
                sb1.append(Integer.toHexString((b & 0xF0) >>> 4));
                sb1.append(Integer.toHexString(b & 0x0F));
            }

            mdString = sb1.toString();

        } catch (NoSuchAlgorithmException e) {
            ZNMediaLog.printStacktrace(e);
        }

        return mdString;
    }

    private static native String getNativeAppId(int isDebug);
}
