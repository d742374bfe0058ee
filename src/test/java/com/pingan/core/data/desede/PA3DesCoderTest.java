/*
 * Encrypts with a fixed key and checks that decrypting with the same key gives the plaintext back,
 * and that a different key does not.
 */
package com.pingan.core.data.desede;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PA3DesCoderTest {

    /**
     * 24 characters, the length of a three-key DESede key.
     */
    private static final String KEY = "0123456789abcdefghijklmn";

    @Test
    public void encryptThenDecryptGivesTheValueBack() {
        // Non-ASCII input checks that the text survives encryption to hex and back.
        String hex = PA3DesCoder.encrypt("设备-42", KEY);

        assertEquals("设备-42", PA3DesCoder.decrypt(hex, KEY));
    }

    @Test
    public void decryptWithAnotherKeyFails() {
        String hex = PA3DesCoder.encrypt("value", KEY);

        // Only requires a result that differs from the plaintext, whatever decrypt returns for the
        // wrong key.
        assertNotEquals("value", PA3DesCoder.decrypt(hex, "nmlkjihgfedcba9876543210"));
    }
}
