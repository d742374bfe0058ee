/*
 * Encrypts and decrypts byte arrays with Triple DES in ECB mode with PKCS5 padding. Both
 * directions share doFinal, which builds the key and the cipher anew on every call. Any failure is
 * thrown to the caller as a checked exception.
 */
package com.pingan.core.data.desede;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES(DESede/ECB/PKCS5Padding)，key取前24字节
 */
public class DESedeCoder {

    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return doFinal(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] doFinal(int mode, byte[] data, byte[] key) throws Exception {
        // DESedeKeySpec reads only the first 24 bytes of key, and it throws InvalidKeyException
        // when fewer than 24 are given.
        SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESedeKeySpec(key));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, secretKey);
        // When encrypting, padding makes the output a multiple of 8 bytes; 10 input bytes give 16.
        return cipher.doFinal(data);
    }
}
