/*
 * Draws a load-more footer for a pull-to-refresh layout: a centred status line plus two concentric
 * 270-degree arcs drawn just left of it. Layout callbacks move through the footer as follows:
 * onMoving turns the arcs in opposite directions while the user drags, onStateChanged picks the
 * text and starts or ends a ValueAnimator that spins them, and onFinish shows the result text. A
 * no-more-data flag holds the text on the "nothing" string, hides the arcs and makes the state,
 * start and finish callbacks do nothing. drawText must run before drawLoading, because it stores
 * the text width that sets where the arcs go.
 */
package com.pingan.smartrefresh.layout.footer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.pingan.common.ui.R;
import com.pingan.smartrefresh.layout.api.RefreshFooter;
import com.pingan.smartrefresh.layout.api.RefreshLayout;
import com.pingan.smartrefresh.layout.constant.RefreshState;
import com.pingan.smartrefresh.layout.internal.InternalAbstract;
import com.pingan.smartrefresh.layout.util.DensityUtil;

public class ZnLoadMoreFooter extends InternalAbstract implements RefreshFooter {

    //<editor-fold desc="属性">

    /**
     * 字符串资源
     */
    public String mRefreshFooterPulling = null;
    public String mRefreshFooterRelease = null;
    public String mRefreshFooterLoading = null;
    public String mRefreshFooterRefreshing = null;
    public String mRefreshFooterFinish = null;
    public String mRefreshFooterFailed = null;
    public String mRefreshFooterNothing = null;

    private ValueAnimator mLoadingAnimator;
    /**
     * Arc angles copied when doLoading starts; each animator frame adds its offset to these
     * copies, not to the live angles.
     */
    private float mTempInnerStartAngle;
    private float mTempOutStartAngle;
    /**
     * Arc start angles in degrees, measured clockwise from three o'clock; -90 puts the inner gap
     * start at the top, 90 the outer one at the bottom.
     */
    private float mInnerStartAngle, mOutStartAngle;
    private float mInnerRadius, mOutRadius, mTextSize;
    private Paint mTextPaint, mCirclePaint;
    private float mArcMargin;//Arc和Text之间的距离
    private String mCurText;
    /**
     * Written by drawText and read by drawLoading; it stays 0 until the first draw, so the arcs
     * then sit right next to the centre.
     */
    private float mTextWidth;
    /**
     * Scales the spin: each animator leg turns the arcs by 360 times this value, in degrees.
     */
    private int loadingViewSpeedLevel = 4;
    /**
     * Each animator leg lasts a tenth of this, so the default 20000 ms gives 2000 ms legs.
     */
    private int maxDuration = 20 * 1000;
    /**
     * While true, the text stays on mRefreshFooterNothing and state changes, start and finish
     * calls are ignored.
     */
    private boolean mNoMoreData;
    private boolean mShowLoading;
    private boolean mShowDraw = true;
    //</editor-fold>

    public ZnLoadMoreFooter(Context context) {

        this(context, null);
    }

    public ZnLoadMoreFooter(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public ZnLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        // The field initialisers run after super() returns and set these to null again, so each
        // check loads its string resource.
        if (mRefreshFooterPulling == null) {
            mRefreshFooterPulling = context.getString(R.string.srl_footer_pulling);
        }
        if (mRefreshFooterRelease == null) {
            mRefreshFooterRelease = context.getString(R.string.srl_footer_release);
        }
        if (mRefreshFooterLoading == null) {
            mRefreshFooterLoading = context.getString(R.string.common_footer_loading);
        }
        if (mRefreshFooterRefreshing == null) {
            mRefreshFooterRefreshing = context.getString(R.string.srl_footer_refreshing);
        }
        if (mRefreshFooterFinish == null) {
            mRefreshFooterFinish = context.getString(R.string.srl_footer_finish);
        }
        if (mRefreshFooterFailed == null) {
            mRefreshFooterFailed = context.getString(R.string.srl_footer_failed);
        }
        if (mRefreshFooterNothing == null) {
            mRefreshFooterNothing = context.getString(R.string.common_footer_nomore);
        }
        DensityUtil density = new DensityUtil();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZnFooter);

        // getLayoutDimension returns a pixel size here, or the dp-converted default when the
        // attribute is absent.
        mInnerRadius = ta.getLayoutDimension(R.styleable.ZnFooter_zn_arc_inner_radius, density.dip2px(3));
        mOutRadius = ta.getLayoutDimension(R.styleable.ZnFooter_zn_arc_out_radius, density.dip2px(5));
        mArcMargin = ta.getLayoutDimension(R.styleable.ZnFooter_zn_arc_margin, density.dip2px(8));

        float circleWidth = ta.getLayoutDimension(R.styleable.ZnFooter_zn_arc_width, density.dip2px(1));
        int arcColor = ta.getColor(R.styleable.ZnFooter_zn_arc_color, 0xff7f7f7f);
        int textColor = ta.getColor(R.styleable.ZnFooter_zn_text_color, 0xff7f7f7f);
        loadingViewSpeedLevel = ta.getInt(R.styleable.ZnFooter_zn_load_speed_level, 4);
        maxDuration = ta.getInt(R.styleable.ZnFooter_zn_max_duration, 20 * 1000);
        mTextSize = ta.getDimensionPixelSize(R.styleable.ZnFooter_zn_text_size, density.dip2px(10));

        ta.recycle();

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(mTextSize);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(arcColor);//圆环颜色
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(circleWidth);//圆环宽度

        // The text starts on the pull string and the arcs start with their gaps facing in opposite
        // directions.
        mCurText = mRefreshFooterPulling;//默认状态 上拉加载
        mInnerStartAngle = -90;
        mOutStartAngle = 90;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        super.dispatchDraw(canvas);
        // The text is drawn first so that mTextWidth is up to date when drawLoading places the
        // arcs.
        if (mShowDraw) {
            drawText(canvas);

            //只有刷新和加载的时候 显示动画
            if (mShowLoading) {
                drawLoading(canvas);
            }
        }
    }

    private void drawLoading(Canvas canvas) {

        // The outer arc's right edge sits mArcMargin left of the text. For example, width 1080,
        // text 100, margin 24 and outer radius 15 give 540 - 50 - 24 - 15 = 451. getWidth() / 2 is
        // integer division.
        float centerX = getWidth() / 2 - mTextWidth / 2 - mArcMargin - mOutRadius;
        float centerY = getHeight() / 2;
        RectF oval1 = new RectF();
        oval1.left = (centerX - mInnerRadius);//左上角x
        oval1.top = (centerY - mInnerRadius);//左上角y
        oval1.right = (centerX + mInnerRadius);//右下角x
        oval1.bottom = (centerY + mInnerRadius);//右下角y

        RectF oval2 = new RectF();
        oval2.left = (centerX - mOutRadius);//左上角x
        oval2.top = (centerY - mOutRadius);//左上角y
        oval2.right = (centerX + mOutRadius);//右下角x
        oval2.bottom = (centerY + mOutRadius);//右下角y
        // A sweep of 270 leaves a 90-degree gap in each ring, and that gap is what makes the
        // rotation visible.
        canvas.drawArc(oval1, mInnerStartAngle, 270, false, mCirclePaint);
        canvas.drawArc(oval2, mOutStartAngle, 270, false, mCirclePaint);
    }

    private void drawText(Canvas canvas) {

        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The y value is a baseline, not a centre. With textSize 32 it is height/2 + 16 - 4, which
        // drops the glyphs by about half their height so the line looks centred.
        canvas.drawText(mCurText, getWidth() / 2, getHeight() / 2 + mTextSize / 2 - mTextSize / 8f, mTextPaint);
        mTextWidth = mTextPaint.measureText(mCurText);
    }

    //<editor-fold desc="RefreshFooter">
    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int footerHeight, int extendHeight) {

        // With no more data, the base start animation is skipped.
        if (!mNoMoreData) {
            super.onStartAnimator(refreshLayout, footerHeight, extendHeight);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {

        // Returning 0 with no more data means no delay is requested before the footer closes, and
        // the text is left unchanged.
        if (!mNoMoreData) {
            setText(success ? mRefreshFooterFinish : mRefreshFooterFailed);
            return super.onFinish(refreshLayout, success);
        }
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {

        // The footer acts only when the flag actually changes, and it always reports that it
        // handled the call.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                setText(mRefreshFooterNothing);
                mShowLoading = false;

            } else {
                setText(mRefreshFooterPulling);
                mShowLoading = true;
            }
        }
        return true;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

        super.onMoving(isDragging, percent, offset, height, maxDragHeight);

        if (isDragging) {
            // percent 0 keeps the angles at 90 and -90. At 0.5 both become 0. At 1 they swap to
            // -90 and 90, so the two gaps turn 180 degrees in opposite directions.
            float startVal = percent * 180;
            mOutStartAngle = 90f - startVal;
            mInnerStartAngle = -90f + startVal;
            invalidate();
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

        // With no more data, every state is ignored, so the "nothing" text and the hidden arcs
        // remain.
        if (!mNoMoreData) {
            switch (newState) {
                case None:
                    mShowLoading = true;
                    setText(mRefreshFooterPulling);//重置状态
                    endAnim();
                    break;
                // Unlike its neighbouring cases, this one leaves mShowLoading as it is.
                case PullUpToLoad:
                    setText(mRefreshFooterPulling);
                    endAnim();
                    break;
                case ReleaseToLoad:
                    mShowLoading = true;
                    setText(mRefreshFooterRelease);
                    endAnim();
                    break;
                case Loading:
                    mShowLoading = true;
                    setText(mRefreshFooterLoading);
                    doLoading();
                    break;
                case LoadReleased:
                    mShowLoading = true;
                    setText(mRefreshFooterLoading);
                    break;
                case Refreshing:
                    endAnim();
                    setText(mRefreshFooterRefreshing);
                    break;
            }
        }
    }

    private void endAnim() {

        if (mLoadingAnimator != null && mLoadingAnimator.isRunning()) {
            mLoadingAnimator.end();
        }
    }

    private void doLoading() {

        if (mLoadingAnimator == null) {
            // The value runs from 0.5 down to -0.5, so the offset swings each way around the
            // angles saved when loading began.
            mLoadingAnimator = ValueAnimator.ofFloat(0.5f, -0.5f);
            mLoadingAnimator.setDuration(maxDuration / 10);
        } else {
            // If the animator is running, cancel also fires onAnimationEnd, which puts the angles
            // back to -90/90 before they are copied below.
            mLoadingAnimator.cancel();
        }
        mTempInnerStartAngle = mInnerStartAngle;
        mTempOutStartAngle = mOutStartAngle;
        // Ten repeats in reverse mode give eleven legs that swing back and forth.
        mLoadingAnimator.setRepeatCount(10);
        mLoadingAnimator.setRepeatMode(ValueAnimator.REVERSE);//反复
        mLoadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (Float) animation.getAnimatedValue();
                // With level 4, a value of 0.5 adds 720 degrees, so one leg from 0.5 to -0.5
                // sweeps 1440 degrees. The outer arc moves the other way.
                mInnerStartAngle = mTempInnerStartAngle + 360 * value * loadingViewSpeedLevel;
                mOutStartAngle = mTempOutStartAngle - 360 * value * loadingViewSpeedLevel;
                invalidate();
            }
        });
        mLoadingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                super.onAnimationEnd(animation);
                // Once the animator ends, the arcs go back to their rest angles.
                mInnerStartAngle = -90f;
                mOutStartAngle = 90f;
            }
        });
        mLoadingAnimator.start();
    }


    /**
     * Sets the shown text and redraws at once.
     */
    public void setText(String curText) {

        mCurText = curText;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        // The animator is cleared, so the next Loading state builds a new one with fresh settings.
        if (mLoadingAnimator != null) {
            mLoadingAnimator.end();
            mLoadingAnimator.cancel();
            mLoadingAnimator = null;
        }
    }

    /**
     * Changes only the stored string; the text on screen keeps its value until a state change uses
     * the new string.
     */
    public void setLoadingMoreStr(int moreStr) {
        mRefreshFooterLoading = getContext().getString(moreStr);
    }

    public void setNoMoreStr(int moreStr) {
        mRefreshFooterNothing = getContext().getString(moreStr);
    }

    /**
     * This does not call invalidate, so the change shows on the next draw.
     */
    public void setShowDraw(boolean showDraw) {
        mShowDraw = showDraw;
    }
    //</editor-fold>
}
