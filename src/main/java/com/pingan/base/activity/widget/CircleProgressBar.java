/*
 * Draws a stroked arc that grows from a start angle to a full sweep angle over a set number of
 * seconds. setCircleInfo must be called first to set the paint and the angles. start() then builds
 * a linear animator from 0 to the sweep, and each update stores the angle, notifies the listener
 * and requests a redraw. onDraw draws the arc only while an animator exists, so stop() leaves the
 * last arc on screen while reset() clears it.
 */
package com.pingan.base.activity.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CircleProgressBar extends View {
    private Paint mPaint;
    //画笔宽度
    private int mStrokeWidth;

    private int mStartAngle;
    //扫描角度
    private int mSweepAngle;
    //转换一周需要秒
    private int mSecondAnim;

    private float mDensity;

    private ValueAnimator mAnimator;
    /**
     * Current sweep in degrees, between 0 and mSweepAngle; onDraw reads it and the animator's
     * update listener writes it.
     */
    private float mCurrentAngle;

    private OnCircleProgressBarListener mCircleProgressBarListener;

    private RectF mRectF;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint = new Paint();
    }

    public void setCircleInfo(int color, float strokeWidth, int startAngle, int sweepAngle, int secondAnim) {
        mStartAngle = startAngle;
        mSweepAngle = sweepAngle;
        mSecondAnim = secondAnim;
        // The width is given in dp and converted to pixels, then truncated; for example 3 dp at
        // density 2.75 gives 8.25, stored as 8.
        mStrokeWidth = (int) (strokeWidth * mDensity);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
    }

    public void start() {
        // Cancels any running animation first, so two animators never write mCurrentAngle at the
        // same time.
        stop();
        mAnimator = ObjectAnimator.ofFloat(0, mSweepAngle);
        // The duration is in milliseconds, so a value of 3 seconds runs for 3000 ms.
        mAnimator.setDuration(1000 * mSecondAnim);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Skips frames whose value equals the stored angle, including the first 0 frame
                // while the angle is still 0, so the listener and redraw fire only on a change.
                if (mCurrentAngle == (Float) animation.getAnimatedValue()) {
                    return;
                }
                mCurrentAngle = (float) animation.getAnimatedValue();
                if (mCircleProgressBarListener != null) {
                    mCircleProgressBarListener.onCircleProgressBarListener(mSweepAngle, mCurrentAngle);
                }
                // postInvalidate only queues a redraw, and onDraw then picks up the new
                // mCurrentAngle.
                postInvalidate();
            }
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    public void reset() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        // Dropping the animator makes onDraw draw nothing until start() is called again.
        mCurrentAngle = 0f;
        mAnimator = null;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A width of 0 means the view has not been measured yet, so nothing is drawn.
        if (mAnimator != null && getMeasuredWidth() != 0) {
            // The rectangle is built once and cached. It is inset by half the stroke so that the
            // stroke stays inside the view, and a later size or stroke change does not rebuild it.
            if (mRectF == null) {
                mRectF = new RectF(mStrokeWidth / 2, mStrokeWidth / 2, getMeasuredWidth() - mStrokeWidth / 2, getMeasuredHeight() - mStrokeWidth / 2);
            }
            // Angles are in degrees, with 0 at three o'clock and growing clockwise; useCenter
            // false draws an open arc with no lines to the centre.
            canvas.drawArc(mRectF, mStartAngle, mCurrentAngle, false, mPaint);
        }
    }

    public void setCircleProgressBarListener(OnCircleProgressBarListener circleProgressBarListener) {
        mCircleProgressBarListener = circleProgressBarListener;
    }

    public interface OnCircleProgressBarListener {
        /**
         * 用于传递每次动画绘制的扇形角
         * @param sweepAngle 一圈总角度
         * @param currentAngle 当前扇形角
         */
        void onCircleProgressBarListener(float sweepAngle, float currentAngle);
    }
}
