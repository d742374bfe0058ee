/*
 * Draws three stroked arcs on one circle inset by the padding: a full background ring, an arc for
 * the progress, and a short tick at the marker position. Both setters clamp the value and call
 * invalidate, so onDraw always reads values in 0..1 and redraws on the next frame. The getters
 * return the clamped values.
 */
package com.pingan.module.course_detail.audiocourse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：progress和markerProgress都是0到1的比例，从顶部顺时针绘制
 */
public class HoloCircularProgressBar extends View {

    private float mProgress;
    private float mMarkerProgress;
    private final float mStrokeWidth;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();

    public HoloCircularProgressBar(Context context) {
        this(context, null);
    }

    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 2 dp converted to pixels, so a density of 3 gives 6 px. All three paints
        // share this width.
        mStrokeWidth = 2 * getResources().getDisplayMetrics().density;
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(mStrokeWidth);
        mBackgroundPaint.setColor(0x33FFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        mProgressPaint.setColor(0xFFFF8C00);
        mMarkerPaint.setStyle(Paint.Style.STROKE);
        mMarkerPaint.setStrokeWidth(mStrokeWidth);
        mMarkerPaint.setColor(0xFFFFFFFF);
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * 由 ObjectAnimator 的 "progress" 属性调用
     */
    public void setProgress(float progress) {
        mProgress = clamp(progress);
        invalidate();
    }

    public float getMarkerProgress() {
        return mMarkerProgress;
    }

    public void setMarkerProgress(float markerProgress) {
        mMarkerProgress = clamp(markerProgress);
        invalidate();
    }

    /**
     * Keeps values in 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
     */
    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mStrokeWidth / 2;
        // The bounds are inset by half the stroke on every side. The stroke is centred on the arc
        // path, so this keeps it inside the padded area; with a 6 px stroke the oval starts 3 px
        // in from the padding.
        mCircleBounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(mCircleBounds, 0, 360, false, mBackgroundPaint);
        // Canvas angles start at 3 o'clock and grow clockwise, so -90 starts at the top. A
        // progress of 0.25 sweeps 90 degrees, ending at 3 o'clock.
        canvas.drawArc(mCircleBounds, -90, mProgress * 360, false, mProgressPaint);
        if (mMarkerProgress > 0) {
            // The tick is a 2 degree arc centred on the marker angle. A marker of 0.5 gives a
            // start of -90 + 180 - 1 = 89, so it covers 89 to 91 degrees at the bottom. A marker
            // of exactly 0 draws no tick.
            canvas.drawArc(mCircleBounds, -90 + mMarkerProgress * 360 - 1, 2, false, mMarkerPaint);
        }
    }
}
