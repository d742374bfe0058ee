/*
 * Reads and writes SharedPreferences values, opening each named file in private mode through the
 * application context that CommonUtil supplies. Overloads without a SharedPreferences argument use
 * the default file through getDefault, and the others use the caller's instance. Every write goes
 * through apply, so no success or failure is reported to the caller.
 */
package com.pingan.jar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pingan.jar.utils.common.CommonUtil;

/**
 * SharedPreferences工具，不带SharedPreferences参数的方法读写应用默认文件
 */
public class PreferenceUtils {

	/** 默认文件名 */
	public static final String DEFAULT_NAME = "zhiniao_preference";

	/**
	 * MODE_PRIVATE keeps the file readable and writable only by this app.
	 */
	public static SharedPreferences getSharedPreferences(String name) {
		return CommonUtil.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static SharedPreferences getDefault() {
		return getSharedPreferences(DEFAULT_NAME);
	}

	public static String getStringVal(String key, String defValue) {
		return getStringVal(getDefault(), key, defValue);
	}

	public static String getStringVal(SharedPreferences sp, String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public static void saveStringVal(String key, String value) {
		saveStringVal(getDefault(), key, value);
	}

	public static void saveStringVal(SharedPreferences sp, String key, String value) {
		// apply returns before the disk write finishes, but readers in the same process see the
		// new value at once.
		sp.edit().putString(key, value).apply();
	}

	public static boolean getBooleanVal(String key, boolean defValue) {
		return getDefault().getBoolean(key, defValue);
	}

	public static void saveBooleanVal(String key, boolean value) {
		getDefault().edit().putBoolean(key, value).apply();
	}

	public static int getIntVal(SharedPreferences sp, String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public static void saveIntVal(SharedPreferences sp, String key, int value) {
		sp.edit().putInt(key, value).apply();
	}

	public static long getLongVal(String key, long defValue) {
		return getDefault().getLong(key, defValue);
	}

	public static void saveLongVal(String key, long value) {
		getDefault().edit().putLong(key, value).apply();
	}
}
