/*
 * Draws a white mask over the whole view except a centered circle, which gets an orange outline,
 * so the camera preview beneath shows only through the circle.
 */
package com.pingan.course.module.ai.face.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.base.util.SizeUtils;

/**
 * onLayout computes the circle's center and radius from the view width, and onDraw covers the area
 * outside the circle's bounding square with four rectangles, then fills the leftover corners with
 * an inverse-filled circle path.
 */
public class FaceCaptureMaskView extends View {

    private Paint mPaint;
    private Paint mCirclePaint;
    private Path  mPath       = new Path();
    private Path  mCirclePath = new Path();
    /**
     * Applied as the stroke width of mCirclePaint during initialize.
     */
    private int mThickness;
    private int mWidth;
    private int mHeight;
    private int mX;
    private int mY;
    private int mRadius;

    private static final String CIRCLE_COLOR = "#FF8839";

    public FaceCaptureMaskView(Context context) {
        super(context, null);
        initialize(context);
    }

    public FaceCaptureMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        mThickness = SizeUtils.dp2pix(context, 2);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(Color.parseColor(CIRCLE_COLOR));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mThickness);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
    }

    public void setThickness(int thickness) {
        this.mThickness = thickness;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();
            // For a width of 1080: mX is 540, mY is 540*4/3 = 720 and mRadius is 432. mY is half
            // the height of a 3:4 frame of that width (1440/2), which matches the preview size
            // built by FaceDetectorInitHelper.
            mX = mWidth / 2;
            mY = mX * 4 / 3;
            mRadius = (int) (mX * 0.8);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 上
        canvas.drawRect(0, 0, mWidth, mY - mRadius, mPaint);
        // 左
        canvas.drawRect(0, 0, mX - mRadius, mHeight, mPaint);
        // 下
        canvas.drawRect(0, mY + mRadius, mWidth, mHeight, mPaint);
        // 右
        canvas.drawRect(mX + mRadius, 0, mWidth, mHeight, mPaint);
        // 遮罩
        mPath.addCircle(mX, mY, mRadius, Path.Direction.CW);
        // Inverse winding fills everything outside the circle, which covers the four corner areas
        // that lie inside the bounding square but outside the circle and are not covered by the
        // rectangles.
        mPath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(mPath, mPaint);
        // 边框
        mCirclePath.addCircle(mX, mY, mRadius, Path.Direction.CW);
        canvas.drawPath(mCirclePath, mCirclePaint);
    }

}
