/*
 * Checks ClassLearnedRule against coursewares stored through ClassItemDao. ZNCourseManager must be
 * initialised first so the DAO has a database. Each rule is keyed by courseware id, and the
 * boolean argument says whether the courseware was played or read to its end.
 */
package com.pingan.module.course_detail.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.module.course_detail.ZNCourseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The learning-time rule a courseware's completion is reported by, read from the local database. */
@RunWith(RobolectricTestRunner.class)
public class ClassLearnedRuleTest {

    @Before
    public void storeCoursewares() {
        ZNCourseManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The two timed items sit one millisecond apart around the 5-minute mark, 5 × 60 × 1000 =
        // 300000 ms.
        new ClassItemDao().AddClassListToDB(Arrays.asList(
                item("timed", ClassLearnedRule.RULE_TYPE_TIME, "5", "299999"),
                item("timedDone", ClassLearnedRule.RULE_TYPE_TIME, "5", "300000"),
                item("whole", ClassLearnedRule.RULE_TYPE_PLAY_WHOLE_VIDEO, "", "0"),
                item("whilePlaying", ClassLearnedRule.RULE_TYPE_WHILE_PLAY_VIDEO, "", "0")));
    }

    /**
     * The learned duration is stored as text, in milliseconds, as the 299999 and 300000 values
     * show.
     */
    private static ClassItem item(String id, String ruleType, String ruleValue, String learned) {
        ClassItem item = new ClassItem();
        item.setCoursewareId(id);
        item.setRuleType(ruleType);
        item.setRuleValue(ruleValue);
        item.setLearnedDuration(learned);
        return item;
    }

    @Test
    public void aTimedCoursewareNeedsItsMinutesAndTheEnd() {
        // 299999 ms falls short of 5 minutes even at the end, and 300000 ms still needs the end.
        assertFalse(ClassLearnedRule.isMatchRule("timed", true));
        assertFalse(ClassLearnedRule.isMatchRule("timedDone", false));
        assertTrue(ClassLearnedRule.isMatchRule("timedDone", true));
        // getRuleTime returns the rule value as minutes, here 5.
        assertEquals(5, ClassLearnedRule.getRuleTime("timed"));
    }

    @Test
    public void otherRulesFollowTheEndOrPassWhilePlaying() {
        assertFalse(ClassLearnedRule.isMatchRule("whole", false));
        assertTrue(ClassLearnedRule.isMatchRule("whole", true));
        // This rule passes without the end.
        assertTrue(ClassLearnedRule.isMatchRule("whilePlaying", false));
        // An empty rule value gives 0.
        assertEquals(0, ClassLearnedRule.getRuleTime("whole"));
        // an unknown courseware follows its end; no id never matches
        assertTrue(ClassLearnedRule.isMatchRule("unknown", true));
        assertFalse(ClassLearnedRule.isMatchRule("", true));
    }

    @Test
    public void aReadAllPagesCoursewareIsLearnedOnlyAtItsLastPage() {
        // Added on top of the four coursewares from storeCoursewares.
        new ClassItemDao().AddClassListToDB(Arrays.asList(item("pages", ClassLearnedRule.RULE_TYPE_READ_WHOLE_PAGES, "", "0")));
        assertFalse(ClassLearnedRule.isMatchRule("pages", false));
        assertTrue(ClassLearnedRule.isMatchRule("pages", true));
    }
}
