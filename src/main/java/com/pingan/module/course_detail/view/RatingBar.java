/*
 * Custom view that draws five stars, or fewer when trailing stars are hidden, as outlined paths
 * filled in grey. It overlays the golden fill clipped to each star's share of the rating, so half
 * stars show half filled. setStar rounds ratings up to halves for display, while a tap sets the
 * rating from the touch position and reports it to the listener. Size comes from a fixed star size
 * and gap scaled by screen density.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分条：5颗星，按半星计分；点击不可用时只显示评分
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_STAR = 0xFFFFB400;
    private static final int COLOR_EMPTY = 0xFFDDDDDD;

    /**
     * Current rating from 0 to 5 in half steps; setStar clamps it to all five stars, not only the
     * visible ones.
     */
    private float mStar;
    private int mGoneTail;
    private boolean mDoubleCancel;
    /**
     * 30dp and 10dp converted to pixels, e.g. 60 and 20 at density 2.
     */
    private final float mStarSize;
    private final float mStarPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private OnRatingChangeListener mListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mStarSize = 30 * density;
        mStarPadding = 10 * density;
        setClickable(true);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    /**
     * 设置评分，按半星取整，如 3.3 显示为 3.5
     */
    public void setStar(float star) {
        // Rounds up to the next half and clamps: 3.3*2=6.6, ceil 7, /2 = 3.5; -1 gives 0 and 7
        // gives 5. Unlike a tap, this does not call the listener.
        mStar = Math.max(0, Math.min(STAR_COUNT, (float) Math.ceil(star * 2) / 2));
        invalidate();
    }

    public float getStar() {
        return mStar;
    }

    /**
     * 隐藏末尾的count颗星
     */
    public void setViewGoneTail(int count) {
        // Clamped to 0..5; requestLayout is needed because the measured width shrinks with each
        // hidden star.
        mGoneTail = Math.max(0, Math.min(STAR_COUNT, count));
        requestLayout();
        invalidate();
    }

    /**
     * 为true时再次点击当前评分的星取消评分
     */
    public void setDoubleCancel(boolean doubleCancel) {
        mDoubleCancel = doubleCancel;
    }

    private int visibleStars() {
        return STAR_COUNT - mGoneTail;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int stars = visibleStars();
        // n stars plus n-1 gaps: at density 2 with 5 stars, 5*60 + 4*20 = 380 px, plus horizontal
        // padding.
        int width = (int) (stars * mStarSize + Math.max(0, stars - 1) * mStarPadding) + getPaddingLeft() + getPaddingRight();
        int height = (int) mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            // Returning false lets touches pass through when the bar is only a display.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            int index = (int) (x / (mStarSize + mStarPadding));
            float inStar = x - index * (mStarSize + mStarPadding);
            // A tap in the left half of a star gives a half star, and a tap in its right half or
            // the following gap gives a whole star. With 30 px stars and 10 px gaps, x=45 gives
            // index 1, inStar 5, rating 1.5; x=35 gives 1.
            float rating = index + (inStar < mStarSize / 2 ? 0.5f : 1f);
            // The rating is never below half a star or above the visible count, so taps left of
            // the bar give 0.5.
            rating = Math.max(0.5f, Math.min(visibleStars(), rating));
            if (mDoubleCancel && rating == mStar) {
                rating = 0;
            }
            mStar = rating;
            invalidate();
            if (mListener != null) {
                mListener.onRatingChange(rating);
            }
        }
        // Every event is consumed so the view keeps receiving the gesture through to ACTION_UP,
        // where the rating is set.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < visibleStars(); i++) {
            buildStar(left, top);
            mPaint.setColor(COLOR_EMPTY);
            canvas.drawPath(mStarPath, mPaint);
            // Share of star i to fill: with a rating of 3.5, stars 0 to 2 get 1, star 3 gets 0.5,
            // and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, mStar - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the star's box draws the golden star only up to the
                // filled share.
                canvas.clipRect(left, top, left + mStarSize * fill, top + mStarSize);
                mPaint.setColor(COLOR_STAR);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }
            left += mStarSize + mStarPadding;
        }
    }

    private void buildStar(float left, float top) {
        mStarPath.reset();
        float cx = left + mStarSize / 2;
        float cy = top + mStarSize / 2;
        float outer = mStarSize / 2;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting straight up at -90 degrees, alternating
            // between the outer radius and an inner radius of 40% to form five tips.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
