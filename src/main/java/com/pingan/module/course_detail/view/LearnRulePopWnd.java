/*
 * Shows a popup that explains how a course is completed. The constructor stores the rule type and
 * the rule list, and initView fills the views from them. It sets a header line chosen by the type,
 * a video, book or other line for each recognised rule key, and a deadline line for required
 * courses read from PaCourseInfoFragment.courseItem. Outside touches do not close the popup; the
 * dismiss view wired in attachListener does.
 */
package com.pingan.module.course_detail.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.LearnRules;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LearnRulePopWnd extends PopupWindow {
    private static final String TAG = "LearnRulePopWnd";
    private View mRootView = null;
    List<LearnRules> mlearnRules;
    /**
     * Type values other than 1 and 2 leave the header text untouched.
     */
    private int courseLearnRuleType = 1;//1全部完成  2任意

    public LearnRulePopWnd(View contentView, int type, List<LearnRules> learnRules) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mRootView = contentView;
        mlearnRules = learnRules;
        courseLearnRuleType = type;
        initView();
        attachListener();
    }

    private void initView() {
        setOutsideTouchable(false);
        setFocusable(true);

        tvDismiss = (TextView) mRootView.findViewById(R.id.tvdismiss);
        tvvideo = (TextView) mRootView.findViewById(R.id.tvvideo);
        tvbook = (TextView) mRootView.findViewById(R.id.tvbook);
        tvother = (TextView) mRootView.findViewById(R.id.tvother);

        tvlearndate = (TextView) mRootView.findViewById(R.id.tvlearndate);
        lllearndate = (LinearLayout) mRootView.findViewById(R.id.lllearndate);
        tvCourseRuleType = (TextView) mRootView.findViewById(R.id.tv_course_rule_type);


        if (courseLearnRuleType == 1) {
            tvCourseRuleType.setText(ZNApplication.getZNContext().getString(R.string.course_complete_all));
        } else if (courseLearnRuleType == 2) {
            tvCourseRuleType.setText(ZNApplication.getZNContext().getString(R.string.course_complete_any));
        }

        // mlearnRules must not be null. Keys are matched as strings, unknown keys are skipped, and
        // this loop only ever makes lines visible. Keys 1 and 5 share the video line, and keys 2
        // and 6 share the other line, so when both keys of a pair appear, the later one in the
        // list sets the text.
        for (int i = 0; i < mlearnRules.size(); i++) {
            LearnRules learnRules = mlearnRules.get(i);
            String key = learnRules.getKey();
            if ("1".equals(key)) {
                tvvideo.setVisibility(View.VISIBLE);
                tvvideo.setText(R.string.course_rule_allvideo);

            } else if ("5".equals(key)) {
                tvvideo.setVisibility(View.VISIBLE);
                tvvideo.setText(R.string.course_rule_playvideo);
            } else if ("2".equals(key)) {
                tvother.setVisibility(View.VISIBLE);
                String time = learnRules.getValue();
                String timn = ZNApplication.getZNContext().getString(R.string.course_learn_norule);
                // A value of "0" keeps the no-rule text; any other value, such as "30", is placed
                // into the course_rule_time format string.
                if (!"0".equals(learnRules.getValue())) {
                    timn = String.format(ZNApplication.getZNContext().getString(R.string.course_rule_time), time);
                }

                String sExam = ZNApplication.getZNContext().getString(R.string.course_learn_exam_norule);

                SpannableString spannableStr = new SpannableString(timn + sExam);
                try {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ZNApplication
                            .getZNContext().getResources().getColor(R.color.category_text_s));
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) ZNApplication
                            .getZNContext().getResources().getDimension(R.dimen.dimen_14sp));

                    // Both spans start where the time text ends and run to the end of the string,
                    // so only the appended exam text is styled. With a 10-character time text and
                    // a 5-character exam text, they cover indices 10 to 15.
                    spannableStr.setSpan(colorSpan, timn.length(), spannableStr.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStr.setSpan(sizeSpan, timn.length(), spannableStr.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    tvother.setText(spannableStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if ("6".equals(key)) {
                tvother.setVisibility(View.VISIBLE);
                tvother.setText(ZNApplication.getZNContext().getString(R.string.course_learn_norule));
            } else if ("7".equals(key)) {
                tvbook.setVisibility(View.VISIBLE);
                tvbook.setText(R.string.course_rule_book);
            }

        }


        // The deadline line shows only when the required-course flag is "1" and an expiration date
        // is present.
        if ("1".equals(PaCourseInfoFragment.courseItem.getIsRequiredCourse())) {
            try {
                if (!TextUtils.isEmpty(PaCourseInfoFragment.courseItem.getExpirationDate())) {
                    lllearndate.setVisibility(View.VISIBLE);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                    // The expiration date is parsed as epoch milliseconds and formatted in the
                    // device's default time zone as year.month.day.
                    String date = format.format(new Date(
                            Long.valueOf(PaCourseInfoFragment.courseItem.getExpirationDate())));
                    tvlearndate.setText("限" + date + "前完成");
                } else {
                    lllearndate.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ZNLog.printStacktrace(e);
            }


        } else {
            lllearndate.setVisibility(View.GONE);
        }

    }

    private void attachListener() {

        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LearnRulePopWnd.this.dismiss();
            }
        });
    }

    private TextView tvDismiss;
    private TextView tvvideo;
    private TextView tvbook;
    private TextView tvother;
    private TextView tvlearndate;
    private LinearLayout lllearndate;
    private TextView tvCourseRuleType;

}
