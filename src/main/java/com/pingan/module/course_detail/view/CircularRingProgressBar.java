/*
 * Draws a circular progress ring: a full grey circle as the track, with an orange arc over it
 * whose sweep is the share of progress in max. setMax and setProgress only store values;
 * setProgress also asks for a redraw, and onDraw turns the stored pair into an angle each time the
 * view is drawn.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularRingProgressBar extends View {

    /**
     * Stroke width in pixels for both paints. It is read once in init, so changing it later would
     * not change the paints.
     */
    private int ringWidth = 5;
    private long progress = 0;
    private long max = 100;

    private Paint progressPaint;
    private Paint backgroundPaint;


    public CircularRingProgressBar(Context context) {
        this(context,null);
    }

    public CircularRingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    public CircularRingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init();
    }



    private void init() {

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#E5E5E5"));// 背景颜色
        backgroundPaint.setStyle(Paint.Style.STROKE);// 设置空心
        backgroundPaint.setStrokeWidth(ringWidth);// 圆环的宽度
        backgroundPaint.setAntiAlias(true);// 抗锯齿

        progressPaint = new Paint();
        progressPaint.setStrokeWidth(ringWidth);// 圆环的宽度
        progressPaint.setStyle(Paint.Style.STROKE);// 设置空心
        progressPaint.setAntiAlias(true);// 抗锯齿
        progressPaint.setColor(Color.parseColor("#FF8839"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The centre is taken from both dimensions, but the radius below uses the width only. It
        // is inset by half the stroke, using integer division: width 100 and ringWidth 5 give
        // centre x 50 and radius 50 - 2 = 48.
        int circleX = getWidth()/2;
        int circleY = getHeight()/2;
        // 半径
        int radius = circleX - ringWidth/2;
        canvas.drawCircle(circleX, circleY, radius, backgroundPaint);

        RectF rectF = new RectF(circleX - radius, circleY - radius,
                circleX + radius, circleY + radius);
        // A max of 0 is allowed by setMax, so this guard keeps the sweep formula from dividing by
        // zero. Only the track is drawn in that case.
        if (max != 0) {
            // The arc starts at -90 degrees, the top of the circle, and sweeps clockwise. The
            // sweep uses long integer division: progress 30 and max 120 give 30*360/120 = 90
            // degrees, a quarter ring.
            canvas.drawArc(rectF, -90, progress * 360 / max, false, progressPaint);
        }
    }

    /**
     * Stores the new max for the next draw. It does not clamp the current progress to it.
     */
    public void setMax(long maxProgress) {
        if(maxProgress < 0){
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = maxProgress;
    }

    /**
     * Negative values throw. Values above max are clamped to max, so the sweep never passes 360
     * degrees. postInvalidate schedules a redraw and may be called from a thread other than the UI
     * thread.
     */
    public void setProgress(long progressTemp){
        if(progressTemp < 0){
            throw new IllegalArgumentException("progress not less than 0");
        }
        if(progressTemp > max){
            progressTemp = max;
        }
        if(progressTemp <= max){
            this.progress = progressTemp;
            postInvalidate();
        }
    }
}
