/*
 * Checks NumberUtil's parsing helpers, which give a fallback value instead of throwing on null or
 * on text that is not a number.
 */
package com.pingan.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NumberUtilTest {

    @Test
    public void toIntFallsBackOnNullAndGarbage() {
        assertEquals(2300000, NumberUtil.toInt("2300000"));
        assertEquals(0, NumberUtil.toInt(null));
        assertEquals(0, NumberUtil.toInt("abc"));
        // A decimal is not an int, so "1.5" falls back to 0 instead of being cut to 1.
        assertEquals(0, NumberUtil.toInt("1.5"));
        // The two-argument form returns the given fallback, here 7.
        assertEquals(7, NumberUtil.toInt(null, 7));
        assertEquals(7, NumberUtil.toInt("x", 7));
    }

    @Test
    public void toFloatIsZeroOnNullAndGarbage() {
        assertEquals(0.8f, NumberUtil.toFloat("0.8"), 0f);
        assertEquals(0f, NumberUtil.toFloat(null), 0f);
        assertEquals(0f, NumberUtil.toFloat("free"), 0f);
    }

    @Test
    public void isDoubleOrFloatTakesIntegersAndDecimalsOnly() {
        assertTrue(NumberUtil.isDoubleOrFloat("12"));
        assertTrue(NumberUtil.isDoubleOrFloat("12.5"));
        assertTrue(NumberUtil.isDoubleOrFloat("-0.5"));
        assertFalse(NumberUtil.isDoubleOrFloat(null));
        assertFalse(NumberUtil.isDoubleOrFloat(""));
        // A trailing non-digit character makes the whole string not a number.
        assertFalse(NumberUtil.isDoubleOrFloat("4.5分"));
    }
}
