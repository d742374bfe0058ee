/*
 * Extends XListView and overrides only measuring. This lets the list lay out to the full height of
 * its rows when placed inside another scrolling container.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.zhiniao.ui.XListView;

public class MyDlXListView extends XListView {

	public MyDlXListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyDlXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyDlXListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A size of Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, since the top
		// two bits hold the mode. AT_MOST with it lets the list take its full content height.
		int expandSpec = View.MeasureSpec
				.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
