/*
 * Shows a dimmed, non-cancelable dialog with up to two paragraphs of text and two bottom buttons
 * that share one click listener. The setters only store values; initView() copies them into the
 * views during onCreate(). Values set after the dialog has been created therefore do not appear. A
 * paragraph whose text is null or empty is hidden.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pingan.module.course_detail.R;

public class BackgroundDimDialog extends BaseDialog {
	private TextView tv_remind_detail_first;// 说明内容
	private TextView tv_remind_detail_second;
	private String firstTxt;
	private String secondTxt;
	private String leftTxt;
	private String rightTxt;
	private View.OnClickListener listener;

	public BackgroundDimDialog(Context context) {
		super(context, R.style.dialog_dim_style);
		// Neither the back key nor a tap outside closes it; only the button listener can.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This goes through BaseDialog's override, which adds the layout inside the base layout's
		// content area. It has to follow super.onCreate(), which creates that area.
		setContentView(R.layout.remind_dialog_content);
		initView();
	}

	private void initView() {
		// 说明
		tv_remind_detail_first = (TextView) findViewById(R.id.tv_remind_detail_first);
		tv_remind_detail_second = (TextView) findViewById(R.id.tv_remind_detail_second);
		if (!TextUtils.isEmpty(firstTxt)) {
			tv_remind_detail_first.setText(firstTxt);
		} else {
			tv_remind_detail_first.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(secondTxt)) {
			tv_remind_detail_second.setText(secondTxt);
		} else {
			tv_remind_detail_second.setVisibility(View.GONE);
		}
		// textview_left and textview_right come from BaseDialog.initView(), which has already run
		// inside super.onCreate().
		textview_left.setTextColor(getContext().getResources().getColor(R.color.course));
		textview_left.setText(leftTxt);
		textview_right.setText(rightTxt);
		// Both buttons get the same listener; it receives the clicked view, which is how it can
		// tell the two apart.
		textview_left.setOnClickListener(listener);
		textview_right.setOnClickListener(listener);
	}

	/** 设置对话框内容 **/
	public void setContent(int resId) {
		// The string is resolved now, but it is only shown if this is called before onCreate().
		this.firstTxt = getContext().getString(resId);
	}

	/** 设置对话框内容 **/
	public void setContent(String firstTxt) {
		this.firstTxt = firstTxt;
	}

	/** 设置对话框两个部分的内容 **/
	public void setContent(String firstTxt, String secondTxt) {
		this.firstTxt = firstTxt;
		this.secondTxt = secondTxt;
	}

	/** 设置对话框底部的两个按钮的文字 **/
	public void setBottomBtnText(int left, int right) {
		this.leftTxt = getContext().getString(left);
		this.rightTxt = getContext().getString(right);
	}
	/** 设置对话框底部的两个按钮的文字 **/
	public void setBottomBtnText(String left, String right) {
		this.leftTxt = left;
		this.rightTxt = right;
	}

	/** 设置底部两个按钮的点击事件 **/
	public void setBottomBtnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}
}
