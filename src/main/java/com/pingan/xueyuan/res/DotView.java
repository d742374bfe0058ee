/*
 * Draws a filled, anti-aliased circle whose colour comes from the DotView_DotView_Color attribute
 * and defaults to red. The constructor that takes attributes builds the paint, and onDraw sizes
 * the circle from the view's width.
 */
package com.pingan.xueyuan.res;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 实心圆
 */

public class DotView extends View {

    private Paint mPaint;

    public DotView(Context context) {
        super(context);
    }

    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotView);
        int color = typedArray.getColor(R.styleable.DotView_DotView_Color, Color.RED);
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The constructor that takes only a Context never creates the paint, so such a view draws
        // nothing.
        if (mPaint == null) {
            return;
        }
        int centerY = getHeight() / 2;
        // Radius is half the width and the centre is the view's midpoint, so a 40x40 view gives
        // centre (20, 20) and radius 20; integer division drops the odd pixel of a 41-pixel width.
        canvas.drawCircle(getWidth() / 2, centerY, getWidth() / 2, mPaint);
    }
}
