/*
 * Base64-encodes a string's UTF-8 bytes on a single line and returns null for null input.
 */
package com.pingan.jar.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class StrUtils {

	/**
	 * UTF-8字节的Base64（不换行）
	 */
	public static String encryptBASE64(String str) {
		if (str == null) {
			return null;
		}
		return Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}
}
