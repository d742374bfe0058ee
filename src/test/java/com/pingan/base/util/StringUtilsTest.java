/*
 * Checks StringUtils' empty and blank tests and its resource lookup through the context handed to
 * ZNApplication.
 */
package com.pingan.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.base.R;
import com.pingan.base.ZNApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void emptyAndBlank() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // Whitespace is not empty, although isBlank below counts spaces and tabs as blank.
        assertFalse(StringUtils.isEmpty(" "));
        assertTrue(StringUtils.isBlank(null));
        assertTrue(StringUtils.isBlank(" \t"));
        assertFalse(StringUtils.isBlank(" a "));
    }

    @Test
    public void getStringReadsThroughTheContextHandedIn() {
        // As ZNCourseManager.init does in SDK mode.
        ZNApplication.setZNContext(RuntimeEnvironment.getApplication());
        // getString takes no context; it resolves through the one set just before, so its result
        // equals the application's own lookup.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cancel), StringUtils.getString(R.string.cancel));
    }
}
