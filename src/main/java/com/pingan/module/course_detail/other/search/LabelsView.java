/*
 * Builds one TextView per string in setLabels and arranges them left to right, wrapping to a new
 * row when the next label would pass the width. onMeasure and onLayout apply the same wrap rule
 * with the same mSpacing between labels and between rows, so the measured height matches the
 * laid-out rows. Each label's tag is its index into mLabels, which onClick uses to hand back the
 * original text and position. The style setters update both the stored defaults and the labels
 * already shown.
 */
package com.pingan.module.course_detail.other.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式布局：每个标签一个TextView，一行放不下时换行，点击标签回调其数据和位置
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    private int mLabelBackgroundResId;
    private int mLabelTextColor = 0xFF333333;
    private final int mTextPaddingH;
    private final int mTextPaddingV;
    private final int mSpacing;
    /**
     * Holds the texts in child order, so index i matches the child at i and the tag that child
     * carries.
     */
    private final List<Object> mLabels = new ArrayList<>();
    private OnLabelClickListener mLabelClickListener;

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaddingH = dp(12);
        mTextPaddingV = dp(5);
        mSpacing = dp(10);
    }

    /**
     * Converts dp to pixels and truncates: at density 2.75, dp(12) gives 33.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setLabelBackgroundResource(int resId) {
        mLabelBackgroundResId = resId;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(resId);
        }
    }

    /**
     * Casts each child to TextView, the type addLabel creates.
     */
    public void setLabelTextColor(int color) {
        mLabelTextColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    /**
     * Replaces every label; a null list leaves the view empty.
     */
    public void setLabels(List<String> labels) {
        removeAllViews();
        mLabels.clear();
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                addLabel(labels.get(i), i);
            }
        }
    }

    private void addLabel(String text, int position) {
        TextView label = new TextView(getContext());
        label.setPadding(mTextPaddingH, mTextPaddingV, mTextPaddingH, mTextPaddingV);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(mLabelTextColor);
        if (mLabelBackgroundResId != 0) {
            label.setBackgroundResource(mLabelBackgroundResId);
        }
        label.setText(text);
        // onClick reads this position back as an Integer.
        label.setTag(position);
        label.setOnClickListener(this);
        mLabels.add(text);
        addView(label);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mLabelClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mLabelClickListener != null && v instanceof TextView) {
            int position = (Integer) v.getTag();
            mLabelClickListener.onLabelClick((TextView) v, mLabels.get(position), position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit, all labels stay on one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps only when the row already holds a label, so a label wider than the row still
            // gets a row to itself. With maxWidth 300, spacing 20 and widths 120, 120 and 100, the
            // second label makes the row 260. The third would make it 380, so it starts a second
            // row, leaving content 260 wide and two rows plus one spacing high.
            if (lineWidth > 0 && !unbounded && lineWidth + mSpacing + w > maxWidth) {
                contentWidth = Math.max(contentWidth, lineWidth);
                contentHeight += lineHeight + mSpacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? mSpacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last row is never closed inside the loop, so it is counted here.
        contentWidth = Math.max(contentWidth, lineWidth);
        contentHeight += lineHeight;
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the spacing after the previous label, which matches the lineWidth
            // plus mSpacing test in onMeasure.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
