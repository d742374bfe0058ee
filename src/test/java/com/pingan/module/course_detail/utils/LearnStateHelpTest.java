/*
 * Checks the static dialog class id in LearnStateHelp. A set id is answered by exactly one
 * matching take, and a take with another id leaves it in place. With no id set, checkShowDialog
 * returns false for a result event.
 */
package com.pingan.module.course_detail.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.module.course_detail.entity.LearnTimeResultEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LearnStateHelpTest {

    @Test
    public void onlyTheLatestFreshReportIsAnsweredAndOnlyOnce() {
        // The id is static and outlives each test, so the test sets it first instead of relying on
        // what an earlier test left.
        LearnStateHelp.setDialogClassId("ware-2");
        // a resend of an older courseware does not answer the fresh report
        assertFalse(LearnStateHelp.takeDialogClassId("ware-1"));
        assertTrue(LearnStateHelp.takeDialogClassId("ware-2"));
        // The first matching take consumed the id, so taking it again is false.
        assertFalse(LearnStateHelp.takeDialogClassId("ware-2"));
    }

    @Test
    public void resultWithoutFreshReportShowsNoDialog() {
        LearnStateHelp.setDialogClassId(null);
        assertFalse(new LearnStateHelp().checkShowDialog(null, new LearnTimeResultEvent("ware-1", true)));
    }
}
