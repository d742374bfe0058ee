/*
 * Turns single-finger touch events into begin, move and end calls on one listener. ACTION_DOWN
 * records the start point and asks onMoveBegin whether to track. While tracking, each ACTION_MOVE
 * stores the offset from the last accepted point in one shared PointF and calls onMove. The
 * reference point moves only when onMove returns true, so refused steps add up: down at x=10, a
 * refused move to 14 gives 4, and the next move to 17 gives 7.
 */
package com.ZalviNia.Gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Detects a one-finger move: onMoveBegin on the first touch, onMove for each step with the focus
 * delta since the last event, onMoveEnd when the finger lifts or the gesture is cancelled.
 */
public class MoveGestureDetector {

    public interface OnMoveGestureListener {
        boolean onMove(MoveGestureDetector detector);

        boolean onMoveBegin(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    /**
     * Begins every gesture but accepts no step, so deltas keep counting from the down point.
     */
    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }

        public boolean onMoveBegin(MoveGestureDetector detector) {
            return true;
        }

        public void onMoveEnd(MoveGestureDetector detector) {
        }
    }

    private final OnMoveGestureListener mListener;
    private final PointF mFocusDelta = new PointF();
    private float mLastX;
    private float mLastY;
    private boolean mInProgress;

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                mFocusDelta.set(0f, 0f);
                // False here means later moves are ignored and onMoveEnd is not called.
                mInProgress = mListener.onMoveBegin(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mInProgress) {
                    return false;
                }
                mFocusDelta.set(event.getX() - mLastX, event.getY() - mLastY);
                if (mListener.onMove(this)) {
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress) {
                    mInProgress = false;
                    mListener.onMoveEnd(this);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * The move since the last event that a listener accepted.
     */
    public PointF getFocusDelta() {
        // The same object each time, overwritten by the next move; copy it to keep a value.
        return mFocusDelta;
    }
}
