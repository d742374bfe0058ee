/*
 * Checks the dp-to-pixel conversions with the xxhdpi qualifier set on the class.
 */
package com.pingan.base.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.pingan.base.R;
import com.pingan.base.ZNApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class SizeUtilsTest {

    @Test
    public void dpRoundsToNearestPixel() {
        Context context = RuntimeEnvironment.getApplication();
        // density 3
        assertEquals(30, SizeUtils.dp2pix(context, 10));
        // 10.5 dp × 3 = 31.5 px, which rounds up to 32.
        assertEquals(32, SizeUtils.dp2pix(context, 10.5f));
        // The one-argument form reads the density through the context set here.
        ZNApplication.setZNContext(context);
        assertEquals(32, SizeUtils.dp2pix(10.5f));
    }

    @Test
    public void dimensAndScreenWidthInPixels() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(144, SizeUtils.dp2pixFromDimens(context, R.dimen.base_title_height));
        // The screen width is the display metrics' width in pixels, unchanged.
        assertEquals(context.getResources().getDisplayMetrics().widthPixels, SizeUtils.getScreenWidth(context));
    }
}
