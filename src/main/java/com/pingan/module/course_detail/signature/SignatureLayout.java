/*
 * Stacks two full-size children in a frame: a SignaturePad that records handwriting and, above it
 * because it is added second, a WatermarkView that starts hidden. SignaturePad turns touch points
 * into cubic Bezier segments and draws them as dots into an offscreen bitmap, thinning the line as
 * the hand moves faster; onDraw only copies that bitmap onto the view. addPoint keeps a sliding
 * window of points, drawBezier paints one segment, and ensureSignatureBitmap creates the bitmap at
 * the view's current size on first use, so strokes should start after layout.
 */
package com.pingan.module.course_detail.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pingan.module.course_detail.signature.utils.Bezier;
import com.pingan.module.course_detail.signature.utils.TimedPoint;
import com.pingan.xueyuan.res.WatermarkView;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写签名区域：下层为签名板，上层为防盗用水印(默认隐藏)
 */
public class SignatureLayout extends FrameLayout {

    private final SignaturePad mSignaturePad;
    private final WatermarkView mWatermarkView;

    public SignatureLayout(Context context) {
        this(context, null);
    }

    public SignatureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added first so the watermark draws over it.
        mSignaturePad = new SignaturePad(context);
        addView(mSignaturePad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mWatermarkView = new WatermarkView(context);
        mWatermarkView.setVisibility(View.GONE);
        addView(mWatermarkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SignaturePad getSignaturePad() {
        return mSignaturePad;
    }

    public WatermarkView getWatermarkView() {
        return mWatermarkView;
    }

    /**
     * 签名板：按触摸点生成三次贝塞尔曲线，书写越快笔画越细
     */
    public static class SignaturePad extends View {

        interface OnStrokeListener {
            void onStrokeChanged(boolean hasStrokes);
        }

        /**
         * Share of the new velocity in the smoothed value; the remaining 0.1 comes from the
         * previous segment.
         */
        private static final float VELOCITY_FILTER_WEIGHT = 0.9f;
        /**
         * Width limits in pixels: at density 2 they are 4 and 10.
         */
        private final float mMinWidth;
        private final float mMaxWidth;
        /**
         * Sliding window of at most four points; addPoint drops the oldest one after each segment.
         */
        private final List<TimedPoint> mPoints = new ArrayList<>();
        private final Paint mPaint = new Paint();
        private final Bezier mBezier = new Bezier();
        private float mLastVelocity;
        private float mLastWidth;
        private boolean mHasStrokes;
        /**
         * Created on first drawing and dropped by clear; the next stroke creates a new one at the
         * current size.
         */
        private Bitmap mSignatureBitmap;
        private Canvas mSignatureCanvas;
        private OnStrokeListener mListener;

        public SignaturePad(Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            mMinWidth = 2 * density;
            mMaxWidth = 5 * density;
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setColor(Color.BLACK);
            setBackgroundColor(Color.WHITE);
        }

        void setOnStrokeListener(OnStrokeListener listener) {
            mListener = listener;
        }

        public boolean hasStrokes() {
            return mHasStrokes;
        }

        /**
         * Resets the width to the middle of the range and drops the bitmap, so onDraw shows only
         * the background.
         */
        public void clear() {
            mPoints.clear();
            mLastVelocity = 0;
            mLastWidth = (mMinWidth + mMaxWidth) / 2;
            mSignatureBitmap = null;
            mSignatureCanvas = null;
            setHasStrokes(false);
            invalidate();
        }

        private void setHasStrokes(boolean hasStrokes) {
            // True is passed on only when it changes from false, so move events do not notify each
            // time. False is passed on at every call, even when already false.
            if (mHasStrokes != hasStrokes || !hasStrokes) {
                mHasStrokes = hasStrokes;
                if (mListener != null) {
                    mListener.onStrokeChanged(hasStrokes);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                return false;
            }
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Keeps parent views from taking the gesture while writing; released again on
                    // ACTION_UP.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Each stroke starts a fresh window with zero velocity and the middle width,
                    // so it is not shaped by the previous stroke.
                    mPoints.clear();
                    mLastVelocity = 0;
                    mLastWidth = (mMinWidth + mMaxWidth) / 2;
                    addPoint(new TimedPoint().set(x, y));
                    break;
                case MotionEvent.ACTION_MOVE:
                    addPoint(new TimedPoint().set(x, y));
                    setHasStrokes(true);
                    break;
                case MotionEvent.ACTION_UP:
                    addPoint(new TimedPoint().set(x, y));
                    getParent().requestDisallowInterceptTouchEvent(false);
                    setHasStrokes(true);
                    break;
                // Other actions, including cancel, are not handled and do not redraw.
                default:
                    return false;
            }
            invalidate();
            return true;
        }

        /**
         * 每四个点确定一段曲线：用相邻点的中点作控制点，使各段平滑衔接
         */
        void addPoint(TimedPoint point) {
            mPoints.add(point);
            // With four points, the drawn segment runs from the second point to the third, with
            // control points built around them. Then the first point is dropped so the window
            // slides by one.
            if (mPoints.size() > 3) {
                TimedPoint c2 = controlPoint(mPoints.get(0), mPoints.get(1), mPoints.get(2));
                TimedPoint c3 = controlPoint(mPoints.get(1), mPoints.get(2), mPoints.get(3));
                mBezier.set(mPoints.get(1), c2, c3, mPoints.get(2));

                float velocity = mBezier.endPoint.velocityFrom(mBezier.startPoint);
                // Smoothing example: a raw velocity of 2 after a previous 1 gives 0.9 times 2 plus
                // 0.1 times 1, which is 1.9.
                velocity = VELOCITY_FILTER_WEIGHT * velocity + (1 - VELOCITY_FILTER_WEIGHT) * mLastVelocity;
                // Width falls as velocity rises, bounded below by mMinWidth. With max 10 and min
                // 4, velocity 1 gives 5, and velocity 4 gives 2, which is raised to 4.
                float newWidth = Math.max(mMaxWidth / (velocity + 1), mMinWidth);
                drawBezier(mBezier, mLastWidth, newWidth);
                mLastVelocity = velocity;
                mLastWidth = newWidth;
                mPoints.remove(0);
            } else if (mPoints.size() == 1) {
                // 单击也留下一个点
                ensureSignatureBitmap();
                // The first point of a stroke is drawn as a dot at the width ACTION_DOWN just set.
                mPaint.setStrokeWidth(mLastWidth);
                mSignatureCanvas.drawPoint(point.x, point.y, mPaint);
            }
        }

        private TimedPoint controlPoint(TimedPoint s1, TimedPoint s2, TimedPoint s3) {
            TimedPoint control = new TimedPoint();
            // Reduces to s2 plus a quarter of s3 minus s1: for x values 0, 10 and 20, the control
            // x is 10 plus 5, which is 15.
            control.x = s2.x + ((s1.x + s2.x) / 2 - (s2.x + s3.x) / 2) / -2f;
            control.y = s2.y + ((s1.y + s2.y) / 2 - (s2.y + s3.y) / 2) / -2f;
            control.timestamp = s2.timestamp;
            return control;
        }

        private void drawBezier(Bezier curve, float startWidth, float endWidth) {
            ensureSignatureBitmap();
            float widthDelta = endWidth - startWidth;
            // About one dot per pixel of curve length, and at least one. A length of 30.7 gives 30
            // dots at t from 0 up to 29/30, so the end point is drawn as the next segment's start.
            int drawSteps = Math.max(1, (int) Math.floor(curve.length()));
            for (int i = 0; i < drawSteps; i++) {
                float t = (float) i / drawSteps;
                float x = (float) curve.point(t, curve.startPoint.x, curve.control1.x, curve.control2.x, curve.endPoint.x);
                float y = (float) curve.point(t, curve.startPoint.y, curve.control1.y, curve.control2.y, curve.endPoint.y);
                // Width follows t cubed, so it stays near the start width for most of the segment;
                // at t of 0.5, only an eighth of the change is applied.
                mPaint.setStrokeWidth(startWidth + t * t * t * widthDelta);
                mSignatureCanvas.drawPoint(x, y, mPaint);
            }
        }

        private void ensureSignatureBitmap() {
            if (mSignatureBitmap == null) {
                // At least one pixel on each side, since createBitmap rejects a zero size, which a
                // view has before layout.
                mSignatureBitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                        Bitmap.Config.ARGB_8888);
                mSignatureCanvas = new Canvas(mSignatureBitmap);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Before any point, the bitmap is null and only the white background shows.
            if (mSignatureBitmap != null) {
                canvas.drawBitmap(mSignatureBitmap, 0, 0, null);
            }
        }
    }
}
