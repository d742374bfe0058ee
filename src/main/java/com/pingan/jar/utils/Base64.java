/*
 * Decodes Base64 through android.util.Base64, passing the caller's flags unchanged.
 */
package com.pingan.jar.utils;

public class Base64 {

	public static byte[] decode(String str, int flags) {
		return android.util.Base64.decode(str, flags);
	}
}
