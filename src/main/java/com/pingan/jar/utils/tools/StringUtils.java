/*
 * Tells whether a string is null or empty.
 */
package com.pingan.jar.utils.tools;

import android.text.TextUtils;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}
}
