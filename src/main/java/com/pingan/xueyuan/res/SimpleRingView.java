/*
 * Draws a circle outline with a 1 dp stroke, red unless setRingColor changes it and triggers a
 * redraw. Every constructor calls initPaint, so the paint exists before any draw.
 */
package com.pingan.xueyuan.res;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.jar.utils.common.CommonUtil;

public class SimpleRingView extends View {

    private Paint mBorderPaint;

    private int mBorderWidth;

    public SimpleRingView(Context context) {
        super(context);

        initPaint();
    }

    public SimpleRingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public SimpleRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    private void initPaint() {
        mBorderWidth = CommonUtil.dip2px(getContext(), 1.0F);

        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(Color.RED);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    public void setRingColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre uses half the width on both axes, so the ring sits centred only in a square
        // view.
        float radius = getWidth() / 2;
        // A stroke straddles its path, so pulling the radius in by half the stroke keeps the ring
        // within the width; with width 60 and a 3 px stroke, integer 3/2 is 1, giving radius 29.
        canvas.drawCircle(radius, radius, radius - mBorderWidth / 2, mBorderPaint);
    }
}
