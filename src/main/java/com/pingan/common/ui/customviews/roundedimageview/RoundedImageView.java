/*
 * Clips its drawing to a rounded rectangle. The constructor reads the radii from XML into
 * setCornerRadius, which fills mRadii and invalidates; onDraw builds a path from mRadii and the
 * current size, clips the canvas, then lets ImageView draw. When no radius is positive the clip is
 * skipped.
 */
package com.pingan.common.ui.customviews.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pingan.common.ui.R;

/**
 * ImageView whose corners are clipped round. riv_corner_radius sets every corner, and a per-corner
 * attribute overrides it for that corner; 0 leaves a corner square.
 */
public class RoundedImageView extends ImageView {

    /**
     * 左上、右上、右下、左下，每角两个值（x、y 半径），即 Path.addRoundRect 的顺序
     */
    private final float[] mRadii = new float[8];
    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With no attrs, as from the shorter constructors, every value falls back to its default,
        // so all corners start square.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0);
        float radius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0f);
        // The shared radius is the default, so a corner attribute only overrides when set; with a
        // common radius of 8 and top_left 0, only the top-left corner stays square.
        float topLeft = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_left, radius);
        float topRight = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_right, radius);
        float bottomLeft = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_left, radius);
        float bottomRight = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_right, radius);
        // Recycled only after all five values are read, since the TypedArray can't be used
        // afterwards.
        a.recycle();
        setCornerRadius(topLeft, topRight, bottomLeft, bottomRight);
    }

    /**
     * Sets the four corner radii in px and redraws.
     */
    public void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // The array order differs from the parameter order: bottomRight fills 4 and 5 before
        // bottomLeft fills 6 and 7.
        mRadii[0] = mRadii[1] = topLeft;
        mRadii[2] = mRadii[3] = topRight;
        mRadii[4] = mRadii[5] = bottomRight;
        mRadii[6] = mRadii[7] = bottomLeft;
        // Only the drawing changes, not the size, so invalidate without requestLayout is enough.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single positive radius turns on clipping; zero or negative values alone leave the
        // plain ImageView drawing.
        boolean round = false;
        for (float r : mRadii) {
            if (r > 0) {
                round = true;
                break;
            }
        }
        if (!round) {
            super.onDraw(canvas);
            return;
        }
        // Rebuilt each draw from the current size, so a resized view is clipped right; the
        // rectangle covers the whole view including padding.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        // Saving and restoring keeps the clip from affecting anything drawn on the canvas after
        // this view's content.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
