// Stand-in for TalkingData App Analytics (com.tendcloud.tenddata), not the real one: a plain
// service stand-in. It sends nothing to any server: events go to the log. The device id is made
// once per installation and kept in the app's preferences.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TCAgent {

    private static final String TAG = "TCAgent";
    private static final String PREFS = "tcagent";
    private static final String KEY_DEVICE_ID = "device_id";

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> attrs) {
        Log.d(TAG, "onEvent " + eventId + " " + label + " " + attrs);
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
