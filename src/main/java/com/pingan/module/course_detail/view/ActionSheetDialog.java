/*
 * Wraps a Dialog in the shared alert style, with an empty vertical LinearLayout as its content,
 * and exposes only whether it is showing and how to dismiss it.
 */
package com.pingan.module.course_detail.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;

import com.pingan.module.course_detail.R;

/**
 * 底部弹出的选项列表对话框(与 AlertDialog 同一风格)
 */
public class ActionSheetDialog {
	private final Dialog dialog;

	public ActionSheetDialog(Context context) {
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		dialog.setContentView(content);
		Window window = dialog.getWindow();
		if (window != null) {
			// Places the dialog window at the bottom-left of the screen instead of the default
			// centre.
			window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		}
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
