/*
 * Event and page hooks that first check isEnable and otherwise do nothing. Every onEvent overload
 * funnels into the five-argument one, which copies the attributes into a new map, adds the source
 * under "from", logs it and passes it to TCAgent. onResume and onPause only forward the activity
 * state to PADataAgent.
 */
package com.pingan.common.core.padata;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.env.EnvConstants;
import com.pingan.common.core.log.ZNLog;
import com.pingan.core.data.PADataAgent;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点统计入口：事件交给TalkingData，页面生命周期带动平安设备数据收集(PADataAgent)。
 * Nothing is sent unless the environment's PADATA_ENABLE is "true".
 */
public class PAData {

    private static final String TAG = "PAData";
    /** 事件来源在属性中的key */
    public static final String KEY_FROM = "from";

    public static boolean isEnable() {
        // Read on every call, so a changed setting applies to the next event; parseBoolean is true
        // only for "true" in any case, and a missing value (null) or any other text gives false.
        return Boolean.parseBoolean(EnvConfig.getConfig(EnvConstants.KEY_PADATA_ENABLE));
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, null, null);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> attrs) {
        onEvent(context, eventId, label, attrs, null);
    }

    public static void onEvent(Context context, String eventId, String label, String from) {
        onEvent(context, eventId, label, null, from);
    }

    /**
     * @param from 事件来源，放入属性的"from"
     */
    public static void onEvent(Context context, String eventId, String label, Map<String, ?> attrs, String from) {
        // A null context, an empty event id or a disabled flag returns silently; an empty or null
        // label is still sent.
        if (context == null || TextUtils.isEmpty(eventId) || !isEnable()) {
            return;
        }
        // A fresh map keeps the caller's attrs from being altered; a "from" key already in attrs
        // is overwritten whenever from is non-empty.
        HashMap<String, Object> map = new HashMap<>();
        if (attrs != null) {
            map.putAll(attrs);
        }
        if (!TextUtils.isEmpty(from)) {
            map.put(KEY_FROM, from);
        }
        ZNLog.d(TAG, "onEvent " + eventId + " " + label + " " + map);
        // The application context is passed so no Activity is held by the call.
        TCAgent.onEvent(context.getApplicationContext(), eventId, label, map);
    }

    /**
     * 页面可见：首次启动设备数据收集，之后每次提交缓存数据
     */
    public static void onResume(Activity activity) {
        if (activity != null && isEnable()) {
            PADataAgent.init(activity);
        }
    }

    /**
     * 页面离开：提交缓存数据
     */
    public static void onPause(Activity activity) {
        if (activity != null && isEnable()) {
            PADataAgent.submitDataCache();
        }
    }
}
