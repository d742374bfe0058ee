/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters.
 */
package com.lorbezo.relanamelibrary.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    //MD5是Message Digest Algorithm的简称
    //MD5 摘要不可逆，返回32位小写十六进制字符串，失败时返回空串
	public static String encode(String text) {
		String result = "";
		try {
			//获取加密的对象  指定加密算法规则
			MessageDigest md5 = MessageDigest.getInstance("md5");
			//执行加密   得到byte[]类型
			byte[] digest = md5.digest(text.getBytes());
			StringBuffer buffer = new StringBuffer();
			for (byte b : digest) {
				// Masking keeps negative bytes positive: byte -5 becomes 251, hex "fb"; byte 10
				// gives "a", padded below to "0a".
				int i = b & 0xff; // 把byte类型的数据转化成int类型的数据
				String hexString = Integer.toHexString(i);// 将整型数据转化成16进制数

				if (hexString.length() == 1) {
					// 只有一位时前面补0
					hexString = "0" + hexString;
				}
				buffer.append(hexString);
			}
			result = buffer.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return result;
	}

}
