package com.pingan.jar.utils.encrypt;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.pingan.jar.base.PinganBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * A value sent with @ApiParam(rsaEncrypt = true) is encrypted with the key that ships in assets,
 * so the holder of the matching private key (the test server's) reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class RSAEncryptTest {

    @Test
    public void encryptedValueDecryptsWithThePrivateKey() throws Exception {
        // The application instance is set before the first RSAEncrypt call.
        PinganBaseApplication.setIntstance(RuntimeEnvironment.getApplication());

        // Mixed ASCII and Chinese text checks that the UTF-8 bytes round-trip, not only
        // single-byte characters.
        String encrypted = RSAEncrypt.getRSAEncrypt().encrypt("p@ss中文");

        InputStream in = getClass().getClassLoader().getResourceAsStream("config/zn_rsa_private.b64");
        // The resource is the PKCS#8 private key as Base64 text; trim drops surrounding whitespace
        // such as a trailing newline.
        String b64 = new String(in.readAllBytes(), StandardCharsets.US_ASCII).trim();
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(b64, Base64.DEFAULT)));
        // The padding must match the encrypting side, or doFinal throws instead of returning the
        // text.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        assertEquals("p@ss中文", new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), "UTF-8"));
    }
}
