/*
 * Shows a one-button dialog with the result of a learning-state report, but only for the class id
 * most recently registered through setDialogClassId. Results for other ids, such as retransmitted
 * history, show nothing.
 */
package com.pingan.module.course_detail.utils;

import android.text.TextUtils;

import com.pingan.base.activity.BaseActivity;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.LearnTimeResultEvent;
import com.pingan.module.course_detail.other.factory.DialogFactory;

/**
 * 学习状态上报结果提示：只对最近一次新上报(非历史重传)的课件提示一次，
 * 成功提示已学完，失败提示稍后自动重新上报
 */
public class LearnStateHelp {

    /**
     * Static, so the registered id is shared by every LearnStateHelp instance and survives across
     * activities.
     */
    private static String sDialogClassId;

    public static void setDialogClassId(String classId) {
        sDialogClassId = classId;
    }

    /**
     * 结果属于最近一次新上报的课件时取走该课件id(每个课件只提示一次)
     */
    static boolean takeDialogClassId(String classId) {
        if (TextUtils.isEmpty(sDialogClassId) || !sDialogClassId.equals(classId)) {
            return false;
        }
        // Cleared on a match, so a second result for the same class shows no dialog until the id
        // is registered again.
        sDialogClassId = null;
        return true;
    }

    /**
     * @return 是否弹出了提示
     */
    public boolean checkShowDialog(BaseActivity activity, LearnTimeResultEvent event) {
        // The id is taken before the activity is checked, so a result arriving while the activity
        // is finishing still uses up the single prompt.
        if (event == null || !takeDialogClassId(event.getClassId())) {
            return false;
        }
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // Success and failure pick different messages.
        int msg = event.isResult() ? R.string.learn_state_report_success : R.string.learn_state_report_fail;
        DialogFactory.show1BtnDialog(activity, activity.getString(msg), null);
        return true;
    }
}
