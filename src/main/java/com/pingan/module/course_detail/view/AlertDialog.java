/*
 * Builds a custom alert dialog from a layout, and the calls must come in a fixed order. Construct
 * it, then call builder(), then the setters, then show(). builder() inflates the views and hides
 * them all. The setters fill in text and record which parts were asked for in the show flags.
 * show() runs setLayout(), which reads those flags, makes the chosen parts visible, picks the
 * button backgrounds and then opens the dialog. Every setter except setCancelable writes into a
 * view that builder() assigns, so calling one before builder() fails on a null field.
 */
package com.pingan.module.course_detail.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.module.course_detail.R;

public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private ImageView img_line;
	/**
	 * Cached by the constructor so that builder() can size the dialog from the screen width.
	 */
	private Display display;
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;
 
	public AlertDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}
	
	/**
	 * Must run before any setter or show(). The background is set to 85% of the display width with
	 * wrapped height; on a 1080 px wide display that is (int)(1080 * 0.85) = 918 px.
	 */
	public AlertDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_alertdialog, null);
 
		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		// Every optional part starts hidden, so only what the setters asked for (or setLayout's
		// defaults) appears.
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_msg.setVisibility(View.GONE);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);
		img_line = (ImageView) view.findViewById(R.id.img_line);
		img_line.setVisibility(View.GONE);
 
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
 
		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
				FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}
 
	public AlertDialog setTitle(String title) {
		showTitle = true;
		// Only an empty string is replaced with the default text; null is passed on to setText as
		// given.
		if ("".equals(title)) {
			txt_title.setText("标题");
		} else {
			txt_title.setText(title);
		}
		return this;
	}
 
	public AlertDialog setMsg(String msg) {
		showMsg = true;
		if ("".equals(msg)) {
			txt_msg.setText("内容");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}
 
	/**
	 * Delegates straight to the Dialog made in builder(), so it also needs builder() first.
	 */
	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}
 
	public AlertDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(text)) {
			btn_pos.setText("确定");
		} else {
			btn_pos.setText(text);
		}
		// Runs the caller's listener first, if one was given, and then always dismisses.
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}
	
	public AlertDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			btn_neg.setText("取消");
		} else {
			btn_neg.setText(text);
		}
		// Same order as the positive button: caller's listener first, if one was given, then dismiss.
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}
 
	/**
	 * Chooses the layout from the four show flags. With no title and no message, a default title
	 * is shown so the dialog is never blank. With neither button set, a lone positive button
	 * appears that only dismisses. With both set, they get left and right backgrounds and the
	 * divider line is shown. With exactly one set, that button gets the single-button background.
	 */
	private void setLayout() {
		if (!showTitle && !showMsg) {
			txt_title.setText("提示");
			txt_title.setVisibility(View.VISIBLE);
		}
 
		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}
 
		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}
		
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
 
		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
			img_line.setVisibility(View.VISIBLE);
		}
 
		if (showPosBtn && !showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
 
		if (!showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}
 
	/**
	 * setLayout() runs on every show(), but it only ever makes parts visible. A part shown once
	 * stays visible on later shows, even if its flag would now lead to a different layout.
	 */
	public void show() {
		setLayout();
		dialog.show();
	}
	
	/**
	 * Reports the state of the inner Dialog, so it needs builder() to have run.
	 */
	public boolean isShowing() {
		return dialog.isShowing();
	}
	
	public void dismiss() {
		dialog.dismiss();
	}
}
