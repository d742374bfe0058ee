/*
 * Triple-DES helpers. decryptThreeDESECB decrypts raw bytes itself with DESede in ECB mode and
 * PKCS5 padding, while encrypt and decrypt hand the work to DESedeCoder and carry the ciphertext
 * as hex strings through Hex.
 */
package com.pingan.core.data.desede;

import android.text.TextUtils;

import com.pingan.core.data.log.AppLog;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**   
 * 
 * @Description: 3des加密解密  
 *
 */
public abstract class PA3DesCoder {
	static final String TAG = PA3DesCoder.class.getSimpleName();
	public static final String KEY_FOR_PWD = "PLACEHOLDER-3DES-KEY-FOR-PWD-0000";
	
	  /**
	    * 解密 ECB加密,Key 分组加密
	    * 
	    * @param src byte[]
	    * @param password String
	    * @return String
	 * @throws Exception 
	    */
	   public static String decryptThreeDESECB(byte[] src, String password) throws Exception {
	       // --通过密钥工厂,利用密钥原始材料生成密钥
	       SecretKey key = null;
	           DESedeKeySpec dks;
			   // DESedeKeySpec needs at least 24 key bytes and uses only the first 24; a shorter
			   // password throws InvalidKeyException, which reaches the caller because this method
			   // declares throws Exception.
			   dks = new DESedeKeySpec(password.getBytes("UTF_8"));
			   SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		       key = keyFactory.generateSecret(dks);
	           // --Cipher对象实际完成解密操作
	           Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
	           // --用密钥初始化Cipher对象
	           cipher.init(Cipher.DECRYPT_MODE, key);
	           // --正式执行解密操作
	           byte[] bb =  cipher.doFinal(src);
	           return new String(bb,"UTF_8"); 
	   }
	   
        /**
		 * @see 加密字符串, 结果为十六进制字符串
		 */
		public static String encrypt(String value,String key) {
			
			// Null or empty input returns null before the key is touched.
			if (TextUtils.isEmpty(value)) {
			    return null;
			}
			String result = null;
			// Any failure, including a null key, is logged and leaves result null, so a null
			// return can mean either empty input or an error.
			try {
			        result = Hex.bytesToHexString(DESedeCoder.encrypt(value.getBytes("UTF-8"),
			                key.getBytes("UTF-8")));
			} catch (UnsupportedEncodingException e) {
			      e.printStackTrace();
			      AppLog.e(TAG, e.getMessage());
			} catch (Exception e) {
			      e.printStackTrace();
			      AppLog.e(TAG, e.getMessage());
			}
			return result;
		}

		/**
		 * @see 解密十六进制字符串
		 */
		public static String decrypt(String value,String key) {
			if (TextUtils.isEmpty(value)) {
			    return null;
			}
			String result = null;
			try {
			        // The input must be hex text as produced by encrypt; every failure is caught
			        // and logged, and null is returned.
			        byte[] tByte = DESedeCoder.decrypt(Hex.hexStringToBytes(value),
			        		key.getBytes("UTF-8"));
			        result = new String(tByte,"utf-8");
			} catch (Exception e) {
			     e.printStackTrace();
			     AppLog.e(TAG, e.getMessage());
			}
			return result;
		}
	   	
}
