/*
 * Decides whether a courseware counts as learned by combining the caller's completion flag with
 * the rule stored on its ClassItem row. The row is looked up by coursewareId through one shared
 * static ClassItemDao. getRuleTime returns the raw minute value of a time rule.
 */
package com.pingan.module.course_detail.entity;

import android.text.TextUtils;

/**
 * 课件学习规则判断
 */
public class ClassLearnedRule {
    private static ClassItemDao mClassItemDao = new ClassItemDao();



    public static final String RULE_TYPE_PLAY_WHOLE_VIDEO = "1";
    public static final String RULE_TYPE_TIME = "2";
    public static final String RULE_TYPE_READ_WHOLE_PAGES = "3";
    public static final String RULE_TYPE_WHILE_PLAY_VIDEO = "5";

    /**
     * 
     * 是否符合规则
     * 
     * @param classId
     * @param hasCompleted 阅读到思考题/到最后一页，视频播放结束
     * @return
     */
    public static boolean isMatchRule(String classId, boolean hasCompleted) {
        if(TextUtils.isEmpty(classId)){
            return false;
        }
        // With no stored row, or no rule type, the caller's flag decides alone.
        ClassItem classItem = mClassItemDao.getClassItemFromDBbyclassId(classId);
        if(classItem==null){
            return hasCompleted;
        }
        if (classItem.getRuleType() == null) {
            return hasCompleted;
        }
        // Rules 1 and 3 pass exactly when the caller reports completion.
        if (classItem.getRuleType().equals(RULE_TYPE_PLAY_WHOLE_VIDEO) || classItem.getRuleType().equals(RULE_TYPE_READ_WHOLE_PAGES)) { // 看完整个视频
            return hasCompleted;
        } else if (classItem.getRuleType().equals(RULE_TYPE_TIME)) { // 学习指定时长
            long currentTime = getLearnedDuration(classItem);
            long ruleTime = getRuleValue(classItem);
            // Needs both completion and enough time, and learnedDuration is compared as
            // milliseconds. For example, ruleValue "5" becomes 300000, so a learnedDuration of
            // "299999" fails and "300000" passes.
            return hasCompleted && currentTime >= ruleTime;
        } else if (classItem.getRuleType().equals(RULE_TYPE_WHILE_PLAY_VIDEO)) { // 播放完成
            // Rule 5, and any unrecognised rule type after it, passes regardless of hasCompleted.
            return true;
        }

        return true;
    }

    private static Long getLearnedDuration(ClassItem classItem) {
        // An empty duration counts as 0; a non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        return Long.valueOf(TextUtils.isEmpty(classItem.getLearnedDuration()) ? "0" : classItem.getLearnedDuration());

    }

    // 规则值为分钟，换算为毫秒
    private static Long getRuleValue(ClassItem classItem) {
        return Long.valueOf(TextUtils.isEmpty(classItem.getRuleValue()) ? "0" : classItem.getRuleValue()) * 1000 * 60;
    }

    private static int getRuleValueInt(ClassItem classItem) {
        return Integer.valueOf(TextUtils.isEmpty(classItem.getRuleValue()) ? "0" : classItem.getRuleValue());
    }

    public static int getRuleTime(String classId) {
        if(TextUtils.isEmpty(classId)) {
            return 0;
        }
        ClassItem classItem = mClassItemDao.getClassItemFromDBbyclassId(classId);
        if (classItem == null) {
            return 0;
        }
        // A null ruleType is not the time type, so it returns 0.
        if (RULE_TYPE_TIME.equals(classItem.getRuleType())) { // 学习指定时长
            // Returns the minutes unconverted, unlike getRuleValue, which multiplies by 60000.
            return getRuleValueInt(classItem);
        }
        return 0;
    }
}
