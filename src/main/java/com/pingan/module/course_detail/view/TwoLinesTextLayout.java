/*
 * Shows text across at most two single-line TextViews that are stacked vertically and cut off at
 * the end, and can colour ranges of characters. setText stores the trimmed text and the ranges and
 * marks an update as pending. The next dispatchDraw runs setContent once. setContent measures how
 * many characters fit the content width recorded in onSizeChanged and puts that prefix on the
 * first line and the rest on the second. It then maps each colour range onto the two lines.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.base.util.CollectionUtil;
import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.R;

import java.util.List;

public class TwoLinesTextLayout extends LinearLayout {

    private final int DEFAULT_COLOR = 0xff404040;
    private float mTextSize;
    private int mTextColor;
    private TextView mTextView1;
    private TextView mTextView2;
    private String mText = "";
    private int mWidth;
    private Paint mPaint = null;
    private boolean canDraw = false;

    private int mCustomColor;
    private List<Integer> mCustomColorStarts;
    private List<Integer> mCustomColorEnds;

    public TwoLinesTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Size defaults to 28 px and colour to opaque white when the ZNLabel attributes are
        // absent. getDimension returns pixels, which is why setText applies the size with
        // COMPLEX_UNIT_PX.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ZNLabel);
        mTextSize = mTypedArray.getDimension(R.styleable.ZNLabel_znTextSize, 28);
        mTextColor = mTypedArray.getColor(R.styleable.ZNLabel_znTextColor, 0xffffffff);
        mTypedArray.recycle();
        setOrientation(VERTICAL);
        setWillNotDraw(true);

        mTextView1 = new TextView(context);
        mTextView2 = new TextView(context);
        // The second line stays hidden until setContent finds text left over after the first line.
        mTextView2.setVisibility(GONE);
        mTextView1.setSingleLine(true);
        mTextView2.setSingleLine(true);

        mTextView1.setTextColor(mTextColor);
        mTextView2.setTextColor(mTextColor);
        mTextView1.setEllipsize(TextUtils.TruncateAt.END);
        mTextView2.setEllipsize(TextUtils.TruncateAt.END);

        LayoutParams sp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(mTextView1, sp);
        addView(mTextView2, sp);

        // Measuring uses the first TextView's paint, so the break point matches what that view
        // renders.
        mPaint = mTextView1.getPaint();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // canDraw limits the split to once per setText. By draw time layout has run, so mWidth is
        // already set. If setContent throws, the error is logged and canDraw is still cleared, so
        // a failing range is not retried on every frame.
        if (canDraw) {
            try {
                setContent();
            } catch (Throwable e) {
                ZNLog.printStacktrace(e);
            }
            canDraw = false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width left for the text once horizontal padding is removed; setContent breaks lines
        // against this.
        mWidth = w - getPaddingLeft() - getPaddingRight();
    }

    public void setText(String text) {
        setText(text, 0, null, null);
    }

    /**
     * starts and ends are parallel lists of offsets into the trimmed text, with end exclusive.
     * ends needs at least as many entries as starts. A customColor of 0, or either list empty,
     * shows plain text.
     */
    public void setText(String text, int customColor, List<Integer> starts, List<Integer> ends) {
        if (mTextSize != 0) {
            mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            // Re-read so that setContent measures with the size just applied.
            mPaint = mTextView1.getPaint();
        }

        mText = text.trim();
        mCustomColor = customColor;
        mCustomColorStarts = starts;
        mCustomColorEnds = ends;
        canDraw = true;

        invalidate();
    }

    private void setContent() {
        if (mText == null) {
            return;
        }

        // 计算一行最多能容纳多少个汉字
        int count1 = mPaint.breakText(mText, true, mWidth, null);

        // count1 is the number of leading characters breakText fits into mWidth, and it is the
        // split point. The second line gets everything after it and cuts it off at the end if it
        // still overflows.
        String line1 = mText.substring(0, count1);
        String line2 = "";
        if (count1 < mText.length()) {
            line2 = mText.substring(count1);
        }

        if (TextUtils.isEmpty(line2)) {
            mTextView2.setVisibility(GONE);
        } else {
            mTextView2.setVisibility(VISIBLE);
        }

        SpannableStringBuilder span1 = new SpannableStringBuilder(line1);
        SpannableStringBuilder span2 = new SpannableStringBuilder(line2);

        if (mCustomColor == 0 || CollectionUtil.isEmpty(mCustomColorStarts)
                || CollectionUtil.isEmpty(mCustomColorEnds)) {
            mTextView1.setText(line1);
            mTextView2.setText(line2);
            return;
        }

        for (int i = 0; i < mCustomColorStarts.size(); ++i) {
            ForegroundColorSpan span = new ForegroundColorSpan(mCustomColor);
            int start = mCustomColorStarts.get(i);
            int end = mCustomColorEnds.get(i);

            // 第一行都有
            if (start < count1 && end <= count1) {
                span1.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 第二行都有
            if (start >= count1 && end > count1) {
                // Ranges that lie past the first line are skipped when there is no second line.
                if (span2.length() > 0) {
                    span2.setSpan(span, start- count1, end - count1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // 第一行有第二行也有
            if (start < count1 && end > count1) {
                span1.setSpan(span, start, count1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span2.setSpan(span, 0, end - count1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        mTextView1.setText(span1);
        mTextView2.setText(span2);

    }
}
