/*
 * A plain XListView subclass: each of its three constructors passes straight to the matching
 * parent constructor, with no added behaviour.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.zhiniao.ui.XListView;

public class MyXListView extends XListView {

	public MyXListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyXListView(Context context) {
		super(context);
	}
}
