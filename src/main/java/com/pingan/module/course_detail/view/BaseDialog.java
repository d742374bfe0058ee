/*
 * Provides a dialog shell: a content area above a footer that holds a left and a right text
 * button. onCreate() loads the base layout and looks up its views. A subclass that calls
 * setContentView() after super.onCreate() gets its layout added into the content area instead of
 * replacing the window. Every method that touches a view needs onCreate() to have run first;
 * before that, the view fields are null.
 */
package com.pingan.module.course_detail.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.module.course_detail.R;

public class BaseDialog extends Dialog {
	public Context context;
	public RelativeLayout content;
	public TextView textview_left;
	public TextView textview_right;
	private View v_line;
	private View view_division;
	private View foot;

	public BaseDialog(Context context) {
		// Falls back to the dialog_remind_exchange style.
		this(context, R.style.dialog_remind_exchange);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public void hideDiv() {
		v_line.setVisibility(View.GONE);
	}

	public BaseDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	void init(Context context) {
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the superclass version directly, because the override below would try to add into
		// content before content has been looked up.
		super.setContentView(R.layout.basedialog_layout);
		// Any cancelable setting made before the first show is replaced with false here.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		this.initView();
	}

	public void hideFoot() {
		foot.setVisibility(View.GONE);
		v_line.setVisibility(View.GONE);
	}

	private void initView() {
		textview_left = (TextView) findViewById(R.id.textview_left);
		textview_right = (TextView) findViewById(R.id.textview_right);
		v_line = findViewById(R.id.v_line);
		foot = findViewById(R.id.foot);
		content = (RelativeLayout) findViewById(R.id.content);
		view_division = findViewById(R.id.view_division);
	}

	/**
	 * The first argument goes to the left view and the second to the right view.
	 */
	public void setLeftRightText(String right, String left) {
		textview_left.setText(right);
		textview_right.setText(left);

	}

	public void setOnLeftClickListener(android.view.View.OnClickListener listener) {
		textview_left.setOnClickListener(listener);
	}

	public void setOnRightClickListener(android.view.View.OnClickListener listener) {
		textview_right.setOnClickListener(listener);

	}

	/**
	 * Hides the left view on each call; it returns nothing.
	 */
	public void isHideLeftTextView() {
		textview_left.setVisibility(View.GONE);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The view is inflated without a parent, so the layout params are set here: full width,
		// wrapped height. Each call adds one more child rather than replacing the content.
		View v = View.inflate(context, layoutResID, null);
		v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		content.addView(v);
	}
	
	/**
	 * Turns the footer into one button: the right view and its divider are hidden, and the text
	 * goes on the left view.
	 */
	public void setShowSingleButton(String str){
		textview_right.setVisibility(View.GONE);
		view_division.setVisibility(View.GONE);
		textview_left.setText(str);
	}

	public void setLeftTextViewColor(int color){
		textview_left.setTextColor(color);
	}
}
