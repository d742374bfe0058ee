/*
 * Frame layout that rounds any of its four corners by masking its drawn children. dispatchDraw
 * draws the children into an offscreen layer, then paints each corner's outside sliver with a
 * DST_OUT paint that erases those pixels, and restoring the layer composites the result. Radii
 * come from XML attributes, with a shared radius used as each corner's fallback, or from
 * setRadius.
 */
package com.pingan.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 只能设置4个角任一角变为圆角矩形，注意硬件加速的问题
 *
 */
public class RoundAngleFrameLayout extends FrameLayout {

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private Paint roundPaint;
    private Paint imagePaint;

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // getDimension returns pixels; each corner falls back to zn_radius, so zn_radius=8dp with
        // zn_topLeftRadius=0 leaves the top-left square and rounds the other three corners.
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout);
        float mRadius = type.getDimension(R.styleable.RoundAngleFrameLayout_zn_radius, 0f);

        topLeftRadius = type.getDimension(R.styleable.RoundAngleFrameLayout_zn_topLeftRadius, mRadius);
        topRightRadius = type.getDimension(R.styleable.RoundAngleFrameLayout_zn_topRightRadius, mRadius);
        bottomLeftRadius = type.getDimension(R.styleable.RoundAngleFrameLayout_zn_bottomLeftRadius, mRadius);
        bottomRightRadius = type.getDimension(R.styleable.RoundAngleFrameLayout_zn_bottomRightRadius, mRadius);

        // The TypedArray is returned to the framework once all values are read.
        type.recycle();


        roundPaint = new Paint();
        roundPaint.setColor(Color.WHITE);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        // DST_OUT clears the destination wherever this paint covers it; only the paint's alpha
        // matters, so the white colour is never seen.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        imagePaint = new Paint();
        // With no xfermode the layer is blended normally onto the canvas when restored.
        imagePaint.setXfermode(null);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer confines DST_OUT to the children's pixels; without it the erase
        // would hit whatever was already drawn beneath this view.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas .getHeight()), imagePaint, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);

        // With no positive radius the layer is restored unchanged and no paths are built.
        if (topLeftRadius <= 0 && topRightRadius <= 0 && bottomLeftRadius <= 0 && bottomRightRadius <= 0) {
            canvas.restore();
            return;
        }

        // Each corner method acts only when its own radius is above zero, so corners can be
        // rounded independently.
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);

        canvas.restore();

    }

    /**
     * 左上角
     *
     * @param canvas
     */
    private void drawTopLeft(Canvas canvas) {
        if (topLeftRadius > 0) {
            // With radius 10 the path runs from (0,10) to (0,0) to (10,0), then along the arc of
            // oval (0,0,20,20) from its top point counterclockwise back to (0,10), enclosing the
            // sliver outside the curve.
            Path ltPath = new Path();
            ltPath.moveTo(0, topLeftRadius);
            ltPath.lineTo(0, 0);
            ltPath.lineTo(topLeftRadius, 0);
            ltPath.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            ltPath.close();
            canvas.drawPath(ltPath, roundPaint);
        }
    }

    /**
     * 右上角
     *
     * @param canvas
     */
    private void drawTopRight(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path rtPath = new Path();
            rtPath.moveTo(width - topRightRadius, 0);
            rtPath.lineTo(width, 0);
            rtPath.lineTo(width, topRightRadius);
            // The arc starts at the oval's right point (width, r) and sweeps counterclockwise to
            // its top point (width - r, 0), meeting the path's start.
            rtPath.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            rtPath.close();
            canvas.drawPath(rtPath, roundPaint);
        }
    }

    /**
     * 左下角
     *
     * @param canvas
     */
    private void drawBottomLeft(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path lbPath = new Path();
            lbPath.moveTo(0, height - bottomLeftRadius);
            lbPath.lineTo(0, height);
            lbPath.lineTo(bottomLeftRadius, height);
            // The arc starts at the bottom point (r, height) and sweeps clockwise to the left
            // point (0, height - r).
            lbPath.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            lbPath.close();
            canvas.drawPath(lbPath, roundPaint);
        }
    }

    /**
     * 右下角
     *
     * @param canvas
     */
    private void drawBottomRight(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path rbPath = new Path();
            rbPath.moveTo(width - bottomRightRadius, height);
            rbPath.lineTo(width, height);
            rbPath.lineTo(width, height - bottomRightRadius);
            // The arc starts at the right point (width, height - r) and sweeps clockwise to the
            // bottom point (width - r, height).
            rbPath.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            rbPath.close();
            canvas.drawPath(rbPath, roundPaint);
        }
    }

    /**
     * Takes pixels and overrides all four corners; 0 turns masking off, and invalidate triggers a
     * redraw with the new radii.
     */
    public void setRadius(int mRadius) {
        this.topLeftRadius = mRadius;
        this.topRightRadius = mRadius;
        this.bottomLeftRadius = mRadius;
        this.bottomRightRadius = mRadius;
        invalidate();
    }
}
