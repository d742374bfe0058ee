/*
 * Sizes an image view to a fixed width-to-height ratio read from layout attributes: during
 * measuring one side keeps its measure-spec size and the other is forced to an exact size derived
 * from the ratio. A ratio of zero or less, the default, leaves normal measuring untouched.
 */
package com.pingan.common.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.pingan.common.ui.R;

/**
 * ImageView that keeps a fixed width/height ratio.
 */
public class ImagePercentView extends AppCompatImageView {
    /**
     * 0 means width drives height; any other value means height drives width.
     */
    private int limitType;

    /**
     * Width divided by height.
     */
    private float rateWH;

    public ImagePercentView(Context context) {
        super(context);
        init(null, 0);
    }

    public ImagePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ImagePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (rateWH <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float widthSize = MeasureSpec.getSize(widthMeasureSpec);
        float heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Example with rateWH 1.5: a width of 300 gives an exact height of 200; with a non-zero
        // limitType, a height of 200 gives an exact width of 300. The int cast truncates
        // fractions.
        if (limitType == 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / rateWH), MeasureSpec.EXACTLY);
        } else {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * rateWH), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
