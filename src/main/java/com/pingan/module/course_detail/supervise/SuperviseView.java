/*
 * A vertical LinearLayout that the user drags around inside its FrameLayout parent. Each move
 * shifts the right and bottom margins by the finger's displacement, clamped so that the view stays
 * fully inside the parent. Every touch event is consumed.
 */
package com.pingan.module.course_detail.supervise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SuperviseView extends LinearLayout {

	private int lastX;
	private int lastY;
	private int mWidth;
	private int mHeight;
	private int mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

	public SuperviseView(Context context) {
		this(context, null);
	}

	public SuperviseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SuperviseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setClickable(true);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final int action = event.getAction();
		// The coordinates are relative to this view; because the view is laid out again under the
		// finger, dx tracks movement since the last applied move and not since ACTION_DOWN.
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			break;

		case MotionEvent.ACTION_MOVE:

				int dx = x - lastX;
				int dy = y - lastY;

				// The cast relies on the view sitting in a FrameLayout, as SuperviseHelper adds it
				// under the content root with FrameLayout parameters.
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
				// Margins count from the right and bottom edges, so moving right (dx > 0) shrinks
				// the right margin: a margin of 24 with dx 10 gives 14.
				int newRightMargin = params.rightMargin - dx;
				int newBottomMargin = params.bottomMargin - dy;
				ViewGroup parent = (ViewGroup) getParent();
				// Clamped to 0 through parent width minus view width: a 1080 px parent and a 240
				// px view allow right margins from 0 to 840.
				if (newRightMargin < 0) {
					newRightMargin = 0;
				} else if (newRightMargin > parent.getWidth() - getWidth()) {
					newRightMargin = parent.getWidth() - getWidth();
				}

				if (newBottomMargin < 0) {
					newBottomMargin = 0;
				} else if (newBottomMargin > parent.getHeight() - getHeight()) {
					newBottomMargin = parent.getHeight() - getHeight();
				}


				params.rightMargin = newRightMargin;
				params.bottomMargin = newBottomMargin;
				setLayoutParams(params);
			break;

		case MotionEvent.ACTION_UP:
			break;
		}
		// Returning true for every action keeps the whole gesture coming to this view.
		return true;
	}
}
