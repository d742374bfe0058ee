/*
 * Reports whether a string has at least one character or an object reference is non-null.
 */
package com.pingan.jar.utils;

import android.text.TextUtils;

/**
 * NullObjectUtil 类用于判断一个对象是否为空。
 */

public class NullObjectUtil {
	//判断字符创是否为非空
	public static boolean isNonNullString(String source){
		return !TextUtils.isEmpty(source);
	}
	//判断对象是否为非空
	public static boolean isNonNullObject(Object source){
		return null != source;
	}
}
