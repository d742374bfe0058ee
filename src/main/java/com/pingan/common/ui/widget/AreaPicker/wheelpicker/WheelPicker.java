/*
 * A hand-drawn wheel whose one scroll state is mScrollY. Touch moves it directly; on release a
 * Scroller flings or snaps it to a multiple of mItemHeight, and computeScroll copies the Scroller
 * into mScrollY until it stops. onScrollFinished then takes the centred item and, if it differs
 * from mCurrentItemPosition, stores it and calls the listener. onDraw draws only the items near
 * the centre.
 */
package com.pingan.common.ui.widget.AreaPicker.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列的一列文字，滑动后停在某一项上，居中的一项为当前项。
 * <p/>
 * Item i is centred when mScrollY equals i * mItemHeight. A selection set from code takes effect at
 * once (getCurrentItemPosition returns it right away); the wheel only scrolls there visually.
 */
public class WheelPicker extends View {

    /**
     * The measured height fits this many items; onDraw draws one more on each side so partly
     * visible items at the edges appear.
     */
    private static final int VISIBLE_ITEM_COUNT = 5;
    private static final int COLOR_SELECTED = 0xff333333;
    private static final int COLOR_NORMAL = 0xff999999;
    private static final int COLOR_DIVIDER = 0xffe5e5e5;

    /**
     * Items are drawn with String.valueOf, so any element type works and a null element shows as
     * "null".
     */
    private List mData = new ArrayList();
    /**
     * Stays within 0 to size-1 while the list is non-empty; starts at 0 and is -1 only after
     * setData with an empty list.
     */
    private int mCurrentItemPosition;
    private int mScrollY;
    private final int mItemHeight;
    /** from an item's centre line to its text baseline; the text size never changes */
    private final float mBaselineShift;
    private final Paint mPaint;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private OnItemSelectedListener mOnItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // One line of text plus the same height again as spacing.
        mItemHeight = (int) Math.ceil((fm.descent - fm.ascent) * 2);
        // ascent is negative; with ascent -40 and descent 10 the shift is 15, so the baseline sits
        // 15px below an item's centre line and the text looks centred, and the item height is 100.
        mBaselineShift = -(fm.ascent + fm.descent) / 2;
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Replaces the items. The current position stays where it was if it still exists, otherwise it
     * moves to the last item (-1 for an empty list).
     */
    public void setData(List data) {
        // A null list becomes empty; any other list is kept as it is, not copied.
        mData = data == null ? new ArrayList() : data;
        if (mCurrentItemPosition > mData.size() - 1) {
            mCurrentItemPosition = mData.size() - 1;
        }
        mScroller.forceFinished(true);
        // max(0, …) keeps a position of -1 from giving a negative scroll.
        mScrollY = Math.max(0, mCurrentItemPosition) * mItemHeight;
        // A new layout is requested because the measured width depends on the widest item text.
        requestLayout();
        invalidate();
    }

    public List getData() {
        return mData;
    }

    public int getCurrentItemPosition() {
        return mCurrentItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, true);
    }

    /**
     * Positions outside the list are clamped to its first or last item; on an empty list nothing
     * changes.
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        if (mData.isEmpty()) {
            return;
        }
        // With 5 items, 9 becomes 4 and -2 becomes 0.
        position = Math.max(0, Math.min(position, mData.size() - 1));
        // Set before scrolling, so when the animation stops on this item onScrollFinished finds no
        // change and the listener is not called.
        mCurrentItemPosition = position;
        int target = position * mItemHeight;
        mScroller.forceFinished(true);
        if (animated) {
            // Scrolls from wherever the wheel is now to the target; computeScroll drives the
            // steps.
            mScroller.startScroll(0, mScrollY, 0, target - mScrollY);
        } else {
            // With no animation, computeScroll never runs for this change, so the listener is not
            // involved.
            mScrollY = target;
        }
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        for (Object item : mData) {
            textWidth = Math.max(textWidth, (int) mPaint.measureText(String.valueOf(item)));
        }
        int width = textWidth + getPaddingLeft() + getPaddingRight();
        // With an item height of 100 and no padding the wanted height is 500.
        int height = mItemHeight * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size under an AT_MOST limit and uses the given size when it
        // is EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centre of the content area: width 300 with left padding 20 and right padding 0 gives
        // 160.
        int centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        int centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;
        // With mScrollY 250 and item height 100, 2.5 rounds to 3, and that item is drawn in the
        // selected colour.
        int nearest = Math.round(mScrollY * 1f / mItemHeight);
        // half is 3, so seven indices around nearest are tried and those outside the list are
        // skipped.
        int half = VISIBLE_ITEM_COUNT / 2 + 1;
        for (int i = nearest - half; i <= nearest + half; i++) {
            if (i < 0 || i >= mData.size()) {
                continue;
            }
            // Item centre on screen: centerY 250, i 3, mScrollY 250 and item height 100 give 300.
            float y = centerY + i * mItemHeight - mScrollY;
            mPaint.setColor(i == nearest ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawText(String.valueOf(mData.get(i)), centerX, y + mBaselineShift, mPaint);
        }
        mPaint.setColor(COLOR_DIVIDER);
        // The two lines frame one item height around the centre row.
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty list gets the default View handling and never scrolls.
        if (mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch stops any running fling or snap; a scroll stopped this way does not
                // reach onScrollFinished, so the selection changes only after the release
                // animation ends.
                mScroller.forceFinished(true);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                mLastY = event.getY();
                // A finger moving down (dy > 0) lowers mScrollY and shows earlier items; the
                // result is kept between 0 and maxScrollY.
                mScrollY = Math.max(0, Math.min(maxScrollY(), mScrollY - (int) dy));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in px per second, capped at the system maximum.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    // The velocity is negated because a finger moving up must raise mScrollY; the
                    // final position is then snapped so the fling ends on an item centre.
                    mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, 0, maxScrollY());
                    mScroller.setFinalY(snap(mScroller.getFinalY()));
                } else {
                    // A slow release animates to the nearest item: mScrollY 230 with item height
                    // 100 scrolls by -30 to 200.
                    mScroller.startScroll(0, mScrollY, 0, snap(mScrollY) - mScrollY);
                }
                // The tracker is released after each gesture; the next event obtains a new one.
                recycleVelocityTracker();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                // A cancelled gesture snaps the same way as a slow release.
                mScroller.startScroll(0, mScrollY, 0, snap(mScrollY) - mScrollY);
                invalidate();
                break;
        }
        // Returning true keeps the move, up and cancel events of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset still returns true on the step where the animation ends and
        // isFinished turns true, so onScrollFinished runs once per completed animation.
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            if (mScroller.isFinished()) {
                onScrollFinished();
            }
            // Asks for another frame so the next step or the final redraw happens.
            postInvalidateOnAnimation();
        }
    }

    /**
     * A wheel that stopped on another item than the current one selects it and tells the listener.
     */
    private void onScrollFinished() {
        // The clamp keeps the index inside the list; mScrollY 380 with item height 100 gives 4.
        int position = Math.max(0, Math.min(mData.size() - 1, Math.round(mScrollY * 1f / mItemHeight)));
        if (position != mCurrentItemPosition) {
            mCurrentItemPosition = position;
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
            }
        }
    }

    private int snap(int scrollY) {
        // mScrollY 1234 with item height 100 snaps to 1200, then is limited to maxScrollY.
        return Math.max(0, Math.min(maxScrollY(), Math.round(scrollY * 1f / mItemHeight) * mItemHeight));
    }

    private int maxScrollY() {
        // 10 items of height 100 give 900; an empty list gives 0.
        return Math.max(0, mData.size() - 1) * mItemHeight;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 滚轮停在某项上时回调
     */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
