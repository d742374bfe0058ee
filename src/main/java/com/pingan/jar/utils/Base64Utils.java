/*
 * Decodes and encodes Base64 with android.util.Base64's DEFAULT flags, so encoded output contains
 * line breaks.
 */
package com.pingan.jar.utils;

import android.util.Base64;

public class Base64Utils {

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.DEFAULT);
	}
}
