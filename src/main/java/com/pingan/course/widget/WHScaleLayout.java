/*
 * Resizes itself once to the largest size with a given width-to-height ratio that fits its
 * laid-out bounds, by rewriting its own LayoutParams in onLayout. The view tag is the done flag:
 * false from init, true once applied.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pingan.common.core.log.ZNLog;
import com.pingan.xueyuan.res.R;

/**
 * 宽高比例自适应 layout
 */
public class WHScaleLayout extends FrameLayout {
    private static final String TAG = WHScaleLayout.class.getSimpleName();
    /**
     * Target width divided by height, from the whScale attribute; -1 turns resizing off.
     */
    private float whScaleSize = -1;
    private float width;
    private float height;

    public WHScaleLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public WHScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public WHScaleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.WHScaleLayout, defStyle, 0);
        whScaleSize = a.getFloat(R.styleable.WHScaleLayout_whScale, -1);
        a.recycle();

        setTag(false);
    }

    public void setWhScaleSize(float whScaleSize) {
        this.whScaleSize = whScaleSize;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (whScaleSize == -1) return;

        // Captured from the first layout where both sides are nonzero; later passes reuse the
        // fitted values.
        if (width == 0 || height == 0) {
            width = getWidth();
            height = getHeight();
        }

        // The side that would overflow shrinks: a 1080 by 1000 layout with ratio 1.5 gives 1000 *
        // 1.5 >= 1080, so height becomes 720.
        if (height * whScaleSize >= width) {
            height = width / whScaleSize;
        } else {
            width = height * whScaleSize;
        }

        //空布局时直接跳过
        if (Boolean.TRUE.equals(getTag()) || !(width > 0))
            return;

        // The flag is set before setLayoutParams, so the layout pass that call triggers returns
        // early instead of resizing again.
        setTag(true);

        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) width;
        params.height = (int) height;

        setLayoutParams(params);
        ZNLog.d(TAG, "onMeasure() called : 转换后 width = [" + width + "], height = [" + height + "] scale = " + (width / height));
    }
}
