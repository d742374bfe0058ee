/*
 * TextView that tells a registered listener each time its maximum width is set, so that other code
 * can react when a parent caps its width during measuring, as RigthLinearLayout does with
 * ellipsizing TextViews.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RightTextview  extends TextView {

	private OnMaxWidthListener onMaxWidthListener;
    private  int firstSize = 30;
    private  int secondSize = 12;
	
	public RightTextview(Context context) {
		super(context);
	}

	public RightTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RightTextview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RightTextview(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public void setOnMaxWidthListener(OnMaxWidthListener onMaxWidthListener) {
		this.onMaxWidthListener = onMaxWidthListener;
	}

	@Override
	public void setMaxWidth(int maxPixels) {
		// The new cap is applied first, so the callback runs with the new limit already in place.
		super.setMaxWidth(maxPixels);
		if (onMaxWidthListener != null) {
			onMaxWidthListener.onMaxWidth();
		}
	}
	
	public interface OnMaxWidthListener{
		void onMaxWidth();
	}

}
