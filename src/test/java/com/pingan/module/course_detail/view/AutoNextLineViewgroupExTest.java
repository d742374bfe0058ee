package com.pingan.module.course_detail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The course introduction's tag box, as IntroductionFragment sets it up: the rows its first
 * measure counts are the rows its layout places.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class AutoNextLineViewgroupExTest {

    @Test
    public void tagsThatFitTwoARowWithTheirSpacingTakeFiveRowsAndAllLieInsideTheMeasuredHeight() {
        AutoNextLineViewgroupEx tags = new AutoNextLineViewgroupEx(RuntimeEnvironment.getApplication());
        tags.setUseMeasuredWidth(true);
        // 130px tags on a 416px row with 26px spacing: three fit by their widths alone, two with it
        for (int i = 0; i < 9; i++) {
            tags.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(130, 30));
        }
        tags.measure(View.MeasureSpec.makeMeasureSpec(416, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tags.layout(0, 0, 416, tags.getMeasuredHeight());

        assertEquals(5, tags.getLen());
        assertTrue(tags.getChildAt(8).getBottom() <= tags.getMeasuredHeight());
    }
}
