/*
 * Makes a RelativeLayout keep a fixed width-to-height ratio, taken from the PercentView attributes
 * or set from code. Measuring keeps one side's spec size and turns the other into an exact size
 * from the ratio before the normal RelativeLayout measure lays out the children.
 */
package com.pingan.common.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pingan.common.ui.R;

/**
 * Desc: RelativeLayout 与宽高比
 */

public class RelativePercentLayout extends RelativeLayout {
    /**
     * 0 keeps the width and derives the height; other values keep the height and derive the width.
     */
    private int limitType;
    private float rateWH;

    public RelativePercentLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public RelativePercentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RelativePercentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PercentView, defStyleAttr, 0);

        limitType = a.getInt(R.styleable.PercentView_percentLimit, 0);
        rateWH = a.getFloat(R.styleable.PercentView_percentWH, 0);

        a.recycle();
    }

    /**
     * Setters only store the value; it is used at the next measure pass.
     */
    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setRateWH(float rateWH) {
        this.rateWH = rateWH;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the default ratio of 0, or any negative one, the layout measures as a plain
        // RelativeLayout.
        if (rateWH <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float widthSize = MeasureSpec.getSize(widthMeasureSpec);
        float heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (limitType == 0) {
            // Example: width 400 and rateWH 2 give an exact height of 200, so children are
            // measured against that height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / rateWH), MeasureSpec.EXACTLY);
        } else {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * rateWH), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
