/*
 * Shows a course's exams as rows inside an inflated vertical layout, folding rows beyond the first
 * five behind an expand/collapse row. initData rebuilds the rows on each call, keeping the
 * layout's first child, and reports row taps through OnListener. The expanded state lives in
 * isExpand and survives later initData calls, so a refresh keeps the list as the user left it.
 * switchToExpand flips that state and shows or hides only the rows tagged as foldable.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.base.util.CollectionUtil;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.CourseExamItem;

import java.util.List;

public class CourseDetailExamListView extends FrameLayout {

    /**
     * Number of rows shown while collapsed; lists longer than this get the toggle row.
     */
    private final int SIZE = 5;
    private final boolean COLLAPSE_DATA_TRUE = true;
    private final boolean COLLAPSE_DATA_FALSE = false;
    private LinearLayout mList;
    private LinearLayout mSwitch;
    private LayoutInflater inflater;
    private List<CourseExamItem> mCourseExamList;
    /**
     * Current expansion state, false until the toggle is first used.
     */
    private boolean isExpand;
    private boolean isMore;


    public CourseDetailExamListView(Context context) {
        this(context, null);
    }

    public CourseDetailExamListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CourseDetailExamListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        initView(context);
    }

    private void initView(Context context) {
        mList = (LinearLayout) inflater.inflate(R.layout.view_course_detail_exam_list, null);
        addView(mList);
    }

    public void initData(List<CourseExamItem> examItemList) {
        // When CollectionUtil reports the input empty, the whole list is hidden and the earlier
        // rows and stored data stay as they were.
        if (CollectionUtil.isEmpty(examItemList)) {
            mList.setVisibility(View.GONE);
            return;
        }
        mList.setVisibility(View.VISIBLE);
        this.mCourseExamList = examItemList;

        //清除
        int itemCount = mList.getChildCount();
        // Child 0 comes from the inflated layout and is kept. Every later child, meaning the exam
        // rows and the old toggle row, is removed before rebuilding.
        if (itemCount > 1) {
            mList.removeViews(1, itemCount - 1);
        }

        // Example: 7 exams while collapsed give max 5, so rows 0-4 are visible, rows 5-6 are
        // hidden and marked foldable, and a toggle row follows; while expanded max is 7. With 3
        // exams max is 3 and no toggle is added.
        int max = 0;
        isMore = examItemList.size() > SIZE;
        if (isMore) {
            max = isExpand ? examItemList.size() : SIZE;
        } else {
            max = examItemList.size();
        }


        for (int i = 0; i < examItemList.size(); i++) {
            addExamItem(examItemList.get(i), i < max, i >= SIZE);
        }

        //添加展开/收起项
        if (isMore) {
            addExpandItem(isExpand);
        }
    }

    /**
     * Here isExpand means the row starts visible, and canFold means the row lies past the first
     * SIZE rows.
     */
    private void addExamItem(final CourseExamItem item, boolean isExpand, boolean canFold) {
        final RelativeLayout tempView = (RelativeLayout) inflater.inflate(R.layout.view_course_detail_exam_list_item, null);
        // Every exam row gets a fixed height of 50dp, converted to pixels for the current screen.
        tempView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(50)
        ));
        tempView.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        // The plain tag marks rows past the first SIZE, which are the ones the toggle flips. The
        // first SIZE rows have a tag of false and never change. The toggle row has no plain tag
        // and is skipped.
        tempView.setTag(canFold);
        tempView.setTag(R.id.course_exam_list_item, item);

        TextView textView = tempView.findViewById(R.id.course_exam_item_title);
        textView.setText(item.getName());


        mList.addView(tempView);

        tempView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the item back from the keyed tag; a tap made while no listener
                // is set does nothing.
                if (mOnListener != null) {
                    mOnListener.onExamItemClicked((RelativeLayout) v, (CourseExamItem) v.getTag(R.id.course_exam_list_item));
                }
            }
        });

    }

    /**
     * Builds a new toggle row on each call and stores the given state. The arrows and label offer
     * collapse while expanded and expand while collapsed.
     */
    private void addExpandItem(boolean isExpand) {
        this.isExpand = isExpand;

        mSwitch = (LinearLayout) inflater.inflate(R.layout.view_course_detail_exam_list_switch, null);
        mSwitch.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        mList.addView(mSwitch);

        (mSwitch.findViewById(R.id.arrow_up)).setVisibility(isExpand ? VISIBLE : GONE);
        (mSwitch.findViewById(R.id.arrow_down)).setVisibility(isExpand ? GONE : VISIBLE);
        ((TextView) mSwitch.findViewById(R.id.course_exam_switch_label)).setText(isExpand ? getContext().getResources().getString(R.string.item_close_all) : getContext().getResources().getString(R.string.item_open_all));

        mSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current state, which switchToExpand treats as the old one and
                // inverts.
                switchToExpand(CourseDetailExamListView.this.isExpand);
            }
        });
    }

    /**
     * The parameter is the old state; the stored state becomes its opposite. Marked rows are
     * shown when the new state is expanded and hidden when it is collapsed.
     */
    private void switchToExpand(boolean isExpand) {
        this.isExpand = !isExpand;
        isExpand = this.isExpand;
        int childCount = mList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mList.getChildAt(i);
            Object obj = view.getTag();
            if (obj != null) {
                boolean needChange = (boolean) obj;
                if (needChange) {

                    if (isExpand) {
                        view.setVisibility(needChange ? VISIBLE : GONE);

                    } else {
                        view.setVisibility(needChange ? GONE : VISIBLE);
                    }
                }

            }

        }


        (mSwitch.findViewById(R.id.arrow_up)).setVisibility(isExpand ? VISIBLE : GONE);
        (mSwitch.findViewById(R.id.arrow_down)).setVisibility(isExpand ? GONE : VISIBLE);
        ((TextView) mSwitch.findViewById(R.id.course_exam_switch_label)).setText(isExpand ? getContext().getResources().getString(R.string.item_close_all) : getContext().getResources().getString(R.string
                .item_open_all));
    }


    /**
     * Receives exam row taps and may stay null.
     */
    private OnListener mOnListener;

    public void setOnListener(OnListener listener) {
        this.mOnListener = listener;
    }

    public interface OnListener {
        void onExamItemClicked(View view, CourseExamItem item);
    }


}
