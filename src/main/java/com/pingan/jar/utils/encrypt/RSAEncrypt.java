/*
 * Builds one RSA encryptor on first use from KeyUtil's Base64 X.509 public key and encrypts
 * strings with it.
 */
package com.pingan.jar.utils.encrypt;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密（RSA/ECB/PKCS1Padding），结果为Base64
 */
public class RSAEncrypt {

	private static RSAEncrypt rsaEncrypt;

	private final PublicKey publicKey;

	private RSAEncrypt(PublicKey publicKey) {
		this.publicKey = publicKey;
	}

	public static synchronized RSAEncrypt getRSAEncrypt() {
		if (rsaEncrypt == null) {
			try {
				// A missing or malformed key throws IllegalStateException and leaves the singleton
				// null, so each later call tries again.
				byte[] key = Base64.decode(KeyUtil.getPublicKey(), Base64.DEFAULT);
				rsaEncrypt = new RSAEncrypt(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)));
			} catch (Exception e) {
				throw new IllegalStateException("bad RSA public key", e);
			}
		}
		return rsaEncrypt;
	}

	public String encrypt(String plain) {
		try {
			// Each call gets a new Cipher, since Cipher objects are not thread-safe. PKCS#1
			// padding is random, so the same input gives different output each time, and it caps
			// input at key bytes minus 11, e.g. 117 UTF-8 bytes for a 1024-bit key.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException("RSA encrypt failed", e);
		}
	}
}
