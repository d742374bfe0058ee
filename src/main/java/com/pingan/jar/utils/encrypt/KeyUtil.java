/*
 * Loads the bundled properties file once, on first use, and serves the RSA public key and its
 * version from it.
 */
package com.pingan.jar.utils.encrypt;

import com.pingan.jar.utils.common.CommonUtil;

import java.io.InputStream;
import java.util.Properties;

/**
 * RSA公钥及其版本，来自随应用发布的assets/config/zn_rsa.properties
 */
public class KeyUtil {

	public static final String KEY_FILE = "config/zn_rsa.properties";

	private static Properties properties;

	/**
	 * Synchronized so that concurrent first callers load the file only once; a failed load throws
	 * and leaves properties null, so the next call retries.
	 */
	private static synchronized Properties getProperties() {
		if (properties == null) {
			Properties p = new Properties();
			try {
				InputStream in = CommonUtil.getContext().getAssets().open(KEY_FILE);
				try {
					p.load(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				throw new IllegalStateException("cannot read " + KEY_FILE, e);
			}
			properties = p;
		}
		return properties;
	}

	/**
	 * 公钥版本，作为参数v上送
	 */
	public static String getKeyVesion() {
		// Both getters return null if the file lacks the key.
		return getProperties().getProperty("version");
	}

	/**
	 * Base64编码的X.509公钥
	 */
	public static String getPublicKey() {
		return getProperties().getProperty("publicKey");
	}
}
