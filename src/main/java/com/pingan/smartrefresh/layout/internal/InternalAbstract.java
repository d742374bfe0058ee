package com.pingan.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pingan.smartrefresh.layout.api.RefreshInternal;
import com.pingan.smartrefresh.layout.api.RefreshLayout;
import com.pingan.smartrefresh.layout.constant.RefreshState;

/**
 * Base of the headers and footers: a RelativeLayout that ignores moves and state changes and stays
 * out for mFinishDuration ms once a refresh or load ends.
 */
public abstract class InternalAbstract extends RelativeLayout implements RefreshInternal {

    /**
     * Milliseconds the view stays out after a refresh or load ends. onFinish returns it, and
     * subclasses may change it.
     */
    protected int mFinishDuration = 500;

    /**
     * Only subclasses build this class; they pass their own constructor arguments straight
     * through.
     */
    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty defaults, so a subclass overrides only the callbacks it reacts to.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // A subclass overriding onFinish should return this or its own delay, as ClassicsHeader
        // does through super.
        return mFinishDuration;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
