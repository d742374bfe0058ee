/*
 * Maps time to x through two values: mMiddleLineMillis sits at the centre of the view and
 * mSpanMillis is the time across its full width. Playback sets the middle through setCurrentTime,
 * a one-finger drag shifts it, and a pinch rescales the span through setSpan, which keeps it
 * between 10 minutes and 24 hours. While a finger is down, mMoving makes setCurrentTime ignore
 * playback so the drag is not overwritten; the listener hears each drag step, the released time,
 * and each time a span limit is hit.
 */
package com.ZalviNia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The playback time bar, drawn in code: a time scale with the day's record segments on it and a
 * middle line that marks the time being played. Dragging the bar moves the time under the middle
 * line and picks it when the finger lifts; a pinch changes how much time the bar shows.
 */
public class TimeBarView extends View {

    /**
     * onMoveTimeCallback follows playback, onBarMoving each drag step, onTimePickedCallback the
     * release after a drag; onMaxScale fires when the span reaches its least value and onMinScale
     * when it reaches its most.
     */
    public interface TimePickedCallBack {
        void onMoveTimeCallback(long time);

        void onBarMoving(long time);

        void onTimePickedCallback(long time);

        void onMaxScale();

        void onMinScale();
    }

    private static final long MINUTE = 60 * 1000L;
    // The least and the most time the bar's width may show.
    private static final long MIN_SPAN = 10 * MINUTE;
    private static final long MAX_SPAN = 24 * 60 * MINUTE;
    /**
     * Tick spacings in rising order; onDraw takes the first that splits the span into at most 8
     * parts.
     */
    private static final long[] STEPS = {MINUTE, 5 * MINUTE, 10 * MINUTE, 30 * MINUTE, 60 * MINUTE, 120 * MINUTE, 240 * MINUTE};

    /**
     * The time under the middle line, in milliseconds.
     */
    public long mMiddleLineMillis;
    TimePickedCallBack onTimeBarMoveListener;

    /**
     * Begin and end of each record segment, in epoch milliseconds.
     */
    private final List<long[]> mRecords = new ArrayList<long[]>();
    private long mSpanMillis = 60 * MINUTE;
    private final Paint mRecordPaint = new Paint();
    private final Paint mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMiddlePaint = new Paint();
    private final ScaleGestureDetector mScaleDetector;
    private final SimpleDateFormat mScaleFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final SimpleDateFormat mMiddleFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private float mLastX;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private boolean mMoving;
    /**
     * Set only by a one-finger move that changed the time; a second finger clears it, so a pinch
     * alone picks nothing.
     */
    private boolean mMoved;

    public TimeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecordPaint.setColor(Color.rgb(0x2e, 0x7d, 0x32));
        mScalePaint.setColor(Color.WHITE);
        mScalePaint.setTextSize(DisplayUtil.dip2px(context, 10));
        mMiddlePaint.setColor(Color.RED);
        mMiddlePaint.setStrokeWidth(DisplayUtil.dip2px(context, 2));
        mMiddlePaint.setTextSize(DisplayUtil.dip2px(context, 11));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Spreading the fingers gives a factor above 1 and a shorter span: 60 minutes at
                // factor 1.2 becomes 50.
                setSpan((long) (mSpanMillis / detector.getScaleFactor()));
                return true;
            }
        });
    }

    public void setTimeBarCallback(TimePickedCallBack callBack) {
        onTimeBarMoveListener = callBack;
    }

    /**
     * Moves the middle line to the time being played, unless the user is dragging the bar.
     */
    public void setCurrentTime(long time) {
        if (mMoving) {
            return;
        }
        mMiddleLineMillis = time;
        if (onTimeBarMoveListener != null) {
            onTimeBarMoveListener.onMoveTimeCallback(time);
        }
        invalidate();
    }

    public void addFileInfoList(List<RecordSegment> fileInfoList) {
        // Replaces the earlier segments; an unreadable time becomes the current time through
        // CalendarUtil.
        mRecords.clear();
        for (RecordSegment segment : fileInfoList) {
            mRecords.add(new long[]{
                    CalendarUtil.yyyy_MM_dd_T_HH_mm_SSSZToCalendar(segment.getBeginTime()).getTimeInMillis(),
                    CalendarUtil.yyyy_MM_dd_T_HH_mm_SSSZToCalendar(segment.getEndTime()).getTimeInMillis()});
        }
        invalidate();
    }

    private void setSpan(long span) {
        // Both limits are inclusive, and each scale step at a limit calls the listener again.
        if (span <= MIN_SPAN) {
            mSpanMillis = MIN_SPAN;
            if (onTimeBarMoveListener != null) {
                onTimeBarMoveListener.onMaxScale();
            }
        } else if (span >= MAX_SPAN) {
            mSpanMillis = MAX_SPAN;
            if (onTimeBarMoveListener != null) {
                onTimeBarMoveListener.onMinScale();
            }
        } else {
            mSpanMillis = span;
        }
        invalidate();
    }

    private float toX(long time) {
        // Width 1000, span 60 minutes, a time 15 minutes after the middle: 500 + 15/60 × 1000 =
        // 750.
        return getWidth() / 2f + (time - mMiddleLineMillis) * getWidth() / (float) mSpanMillis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before the view has a usable width.
        if (width <= 1) {
            return;
        }
        for (long[] record : mRecords) {
            // Segments fill the lower half, cut to the view's edges.
            canvas.drawRect(Math.max(0, toX(record[0])), height / 2f, Math.min(width, toX(record[1])), height, mRecordPaint);
        }
        // For a 60-minute span, 60/1 and 60/5 exceed 8, so ticks fall every 10 minutes; a 24-hour
        // span ends at 240 minutes.
        long step = STEPS[STEPS.length - 1];
        for (long s : STEPS) {
            if (mSpanMillis / s <= 8) {
                step = s;
                break;
            }
        }
        long left = mMiddleLineMillis - mSpanMillis / 2;
        // Ticks start at the first multiple of step after the left edge, counted from the epoch,
        // and run to the right edge.
        for (long t = (left / step + 1) * step; t <= left + mSpanMillis; t += step) {
            float x = toX(t);
            canvas.drawLine(x, height / 2f, x, height * 3 / 4f, mScalePaint);
            canvas.drawText(mScaleFormat.format(new Date(t)), x + 2, height / 2f - 2, mScalePaint);
        }
        canvas.drawLine(width / 2f, 0, width / 2f, height, mMiddlePaint);
        canvas.drawText(mMiddleFormat.format(new Date(mMiddleLineMillis)), width / 2f + 4, mMiddlePaint.getTextSize(), mMiddlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed every event first, so a pinch is measured even while the rest of the handling
        // returns early.
        mScaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            mMoved = false;
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                // On a lift with two fingers down, the finger that stays becomes the drag
                // reference, so the next one-finger move does not jump.
                mLastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
            }
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mMoving = true;
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastX;
                mLastX = event.getX();
                if (dx != 0 && getWidth() > 0) {
                    // Dragging right shows earlier time: with width 1000 and a 60-minute span, 100
                    // px moves the middle back 6 minutes.
                    mMiddleLineMillis -= (long) (dx * mSpanMillis / getWidth());
                    mMoved = true;
                    if (onTimeBarMoveListener != null) {
                        onTimeBarMoveListener.onBarMoving(mMiddleLineMillis);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoving = false;
                // Only a drag picks a time; a tap leaves playback where it is.
                if (mMoved && onTimeBarMoveListener != null) {
                    onTimeBarMoveListener.onTimePickedCallback(mMiddleLineMillis);
                }
                mMoved = false;
                break;
        }
        return true;
    }
}
