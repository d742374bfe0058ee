package com.pingan.course.module.ai.face.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Desc: Surface圆角
 */


public class CornerSurfaceView extends SurfaceView {

    /**
     * Converted to pixels once, when the view is created; the same radius is used for all four
     * corners.
     */
    private int mCornerSize = SizeUtils.dp2px(8);
    private int mWidth;
    private int mHeight;


    /**
     * A SurfaceView whose drawing is clipped to a rounded rectangle the size of the view.
     * onSizeChanged records the size that draw uses to build the clip path.
     */
    public CornerSurfaceView(Context context) {
        this(context, null);
    }

    public CornerSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        // A transparent background lets whatever is behind the view show through.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip intersects any existing clip with the rounded rect before the surface content is
        // drawn; before the first onSizeChanged the size is 0 and nothing shows.
        Path path = new Path();
        RectF rectF = new RectF(0, 0, mWidth, mHeight);
        // Four x/y radius pairs, one pair per corner, starting at top-left and going clockwise.
        float[] floats = new float[]{mCornerSize, mCornerSize, mCornerSize, mCornerSize,
                mCornerSize, mCornerSize, mCornerSize, mCornerSize};
        path.addRoundRect(rectF, floats, Path.Direction.CCW);
        canvas.clipPath(path);
        super.draw(canvas);
    }


}
