/*
 * An AppBarLayout behavior whose touch interception can be switched off. After
 * setIsIntercept(false), onInterceptTouchEvent always returns false, so this behavior never takes
 * over the touch stream. With the default of true, it defers to the stock behavior.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InterceptBehavior extends AppBarLayout.Behavior {

	private boolean mIsIntercept = true;
	
	public InterceptBehavior() {
		super();
	}
	
	public InterceptBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setIsIntercept(boolean isIntercept) {
		mIsIntercept = isIntercept;
	}

	@Override
	public boolean onInterceptTouchEvent(CoordinatorLayout parent,
										 AppBarLayout child, MotionEvent event) {
		if (!mIsIntercept)
			return false;
		else
			return super.onInterceptTouchEvent(parent, child, event);
	}
}
