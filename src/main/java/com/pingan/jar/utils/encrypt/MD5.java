/*
 * Hashes a string to a 32-character lowercase hex MD5.
 */
package com.pingan.jar.utils.encrypt;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/**
	 * 32位小写MD5; "" for empty input, the input itself if MD5 is unavailable.
	 */
	public static String getMD5MessageDigest(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, which is UTF-8 on Android.
			byte[] digested = md.digest(str.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : digested) {
				// Each byte gives two hex digits, high nibble first, so 0x0A becomes 0a rather
				// than a.
				sb.append(Integer.toHexString((b & 0xF0) >>> 4));
				sb.append(Integer.toHexString(b & 0x0F));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return str;
		}
	}
}
