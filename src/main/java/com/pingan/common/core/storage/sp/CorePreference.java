/*
 * Singleton that stores the umid and sid strings in a private SharedPreferences file; only setters
 * are shown.
 */
package com.pingan.common.core.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * core模块的SharedPreferences缓存
 */
public class CorePreference {

    private static final String NAME = "zn_core_preference";
    private static final String KEY_UMID = "umid";
    private static final String KEY_SID = "sid";

    private static final CorePreference instance = new CorePreference();

    public static CorePreference getInstance() {
        return instance;
    }

    /**
     * Looked up on each call instead of cached; the framework hands back the same
     * SharedPreferences object for the same name.
     */
    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void setUmid(String umid) {
        // apply updates memory at once and writes to disk in the background, so the caller is not
        // blocked and a write failure is not reported.
        sp().edit().putString(KEY_UMID, umid).apply();
    }

    public void setSid(String sid) {
        sp().edit().putString(KEY_SID, sid).apply();
    }
}
