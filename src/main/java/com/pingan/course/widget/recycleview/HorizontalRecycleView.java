/*
 * A RecyclerView that judges each move event as horizontal, keeping its parent from intercepting,
 * or vertical, handing touches to the parent and ignoring further moves itself.
 * mParentInterceptFlag holds the vertical decision from the first vertical move until the next
 * down, up or cancel.
 */
package com.pingan.course.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带横向滚动的RecycleView
 *
 */

public class HorizontalRecycleView extends RecyclerView {

    private boolean mParentInterceptFlag = false;

    private float mLastX;

    private float mLastY;

    public HorizontalRecycleView(Context context) {
        super(context);
    }

    public HorizontalRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        int action = event.getAction();
        switch (action) {

            case MotionEvent.ACTION_MOVE:
                float x_distance = Math.abs(x - mLastX);
                float y_distance = Math.abs(y - mLastY);
                //横向滑动
                if (x_distance * 2.3f >= y_distance) {
                    // Once vertical, later horizontal moves in the same gesture do not take the
                    // touch back.
                    if (!mParentInterceptFlag) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    //纵向滑动
                    mParentInterceptFlag = true;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            case MotionEvent.ACTION_DOWN:
                mParentInterceptFlag = false;
                // Claims the gesture at once, so the first moves reach this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                mParentInterceptFlag = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_CANCEL:
                mParentInterceptFlag = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        // Distances compare against the previous event, not the down point.
        mLastY = y;
        mLastX = x;
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_MOVE &&
                mParentInterceptFlag) {
            // Moves after the vertical decision are not handled, so this view stops scrolling.
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }


}
