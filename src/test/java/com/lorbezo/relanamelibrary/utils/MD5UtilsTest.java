package com.lorbezo.relanamelibrary.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The attendance login sends the password as MD5Utils.encode gives it. */
public class MD5UtilsTest {

    /**
     * Each byte must give two hex digits; dropping a leading zero would leave 31 characters.
     */
    @Test
    public void encodeGivesThirtyTwoLowerCaseHexDigitsWithLeadingZerosKept() {
        // md5("a") = 0cc175b9c0f1b6a831c399e269772661: its first byte is 0x0c
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5Utils.encode("a"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Utils.encode(""));
    }
}
