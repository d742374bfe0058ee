/*
 * Shows a confirmation popup with cancel and continue buttons and records the choice in the public
 * bContinue flag. Callers read the flag from their own dismiss listener.
 */
package com.pingan.module.course_detail.view;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.module.course_detail.R;

public class MyTrafficPopWnd extends PopupWindow {
	private static final String TAG = "MyTrafficPopWnd";
	private View mRootView = null;
	private TextView tvCancel, tvcontinue;
	/**
	 * Starts false for each new window, so dismissing it any way other than the continue button
	 * leaves it false.
	 */
	public boolean bContinue;

	public MyTrafficPopWnd(View rootview) {
		super(rootview, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mRootView = rootview;
		initView();
		attachListener();
	}

	private void initView() {
		this.setOutsideTouchable(false);
		// Focus plus disabled outside touches mean the popup closes through its buttons or the
		// back key.
		this.setFocusable(true);

		tvCancel = (TextView)mRootView.findViewById(R.id.tvcancel);
		tvcontinue = (TextView)mRootView.findViewById(R.id.tvcontinue);
	}

	private void attachListener() {
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				bContinue = false;
				dismiss();
			}
		});

		tvcontinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The flag is set before dismiss() because dismissal runs the caller's dismiss
				// listener, which reads it.
				bContinue = true;
				dismiss();
			}
		});
	}
}
