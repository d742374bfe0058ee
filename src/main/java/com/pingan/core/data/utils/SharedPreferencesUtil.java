/*
 * Reads and writes SharedPreferences entries as strings. Every value and every default passes
 * through toString, and null stays null, so getValue always gives back a String or null whatever
 * type was stored.
 */
package com.pingan.core.data.utils;

import android.content.Context;

/**
 * 以字符串读写SharedPreferences（值与默认值都按toString保存）
 */
public class SharedPreferencesUtil {

    /**
     * A default of 5 comes back as "5". Callers must parse the result themselves.
     */
    public static Object getValue(Context context, String fileName, String key, Object defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .getString(key, defValue == null ? null : defValue.toString());
    }

    public static void setValue(Context context, String fileName, String key, Object value) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                .putString(key, value == null ? null : value.toString()).apply();
    }
}
