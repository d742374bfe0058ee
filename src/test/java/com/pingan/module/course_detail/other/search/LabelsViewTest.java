/*
 * Builds a LabelsView with two labels, clicks the second child, and checks that the click listener
 * receives that label's data and its position.
 */
package com.pingan.module.course_detail.other.search;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LabelsViewTest {

    @Test
    public void clickOnTagHandsBackItsTextAndPosition() {
        LabelsView labelsView = new LabelsView(RuntimeEnvironment.getApplication());
        labelsView.setLabels(Arrays.asList("#质量#", "#服务#"));
        // The anonymous listener cannot assign local variables, so it writes the data and the
        // position into this two-slot array.
        final Object[] clicked = new Object[2];
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                clicked[0] = data;
                clicked[1] = position;
            }
        });
        // One child view is created per label, in list order, so child 1 is "#服务#".
        assertEquals(2, labelsView.getChildCount());
        labelsView.getChildAt(1).performClick();
        assertEquals("#服务#", clicked[0]);
        assertEquals(1, clicked[1]);
    }
}
