/*
 * Wraps a dialog around a layout given by resource id and hands the inflated view to a listener
 * right after it is created. The constructor only stores size, layout and listener. onCreate
 * inflates the layout, applies the stored cancel flags, then sizes and places the window. Cancel
 * flags and gravity set before showing are kept in fields and applied there. Clicks on views that
 * use this dialog as their click listener, and each dismissal, both reach the listener's
 * view-click callback.
 */
package com.pingan.zhiniao.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pingan.base.R;
import com.pingan.base.util.SizeUtils;

/**
 * Registers itself as a View.OnClickListener so that views inside the layout can send their clicks
 * to the listener.
 */
public class CustomLayoutDialog extends Dialog implements View.OnClickListener {
	public interface OnCustomDialogListener {
		public void onCustomDialogCreate(CustomLayoutDialog dlg, View promptView);
		public void onCustomDialogViewClick(CustomLayoutDialog dlg, View promptView, View view);
	}
	
	private Context mContext = null;
	private int mWidth = 0;
	private int mHeight = 0;
	private View mPrentView = null;
	private OnCustomDialogListener mOnCustomDialogListener = null;
	private int mLayoutId = 0;
	private int mGravity = Gravity.CENTER;
	private boolean mCanceledOnTouchOutside = false;
	private boolean mCancelable = true;
	
	/**
	 * A width or height of 0 is stored as WRAP_CONTENT, which is negative, so onCreate leaves that
	 * side of the window at its default.
	 */
	public CustomLayoutDialog(Context context, int width, int height, OnCustomDialogListener listener, int layoutId) {
		super(context, R.style.loading_dialog_msg);

		if (width != 0) {
			mWidth = width;
		}
		else {
			mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		
		if (height != 0) {
			mHeight = height;
		}
		else {
			mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		
		mOnCustomDialogListener = listener;
		mLayoutId = layoutId;
		mContext = context;
	}
	
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(cancel);
		// Kept so that onCreate can apply the value again once the window exists.
		mCanceledOnTouchOutside = cancel;
	}

	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
		// Stored so onCreate can reapply it, as with outside-touch cancel.
		mCancelable = flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setCancelable(mCancelable);
		
		setCanceledOnTouchOutside(mCanceledOnTouchOutside);
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated with no parent, so root layout params of the resource are not applied; the
		// window size is set below instead.
		mPrentView = inflater.inflate(mLayoutId, null);
		setContentView(mPrentView);
		
		if (mOnCustomDialogListener != null) {
			// Called after setContentView and before sizing, so the listener can find child views
			// and set this dialog as their click listener.
			mOnCustomDialogListener.onCustomDialogCreate(this, mPrentView);
		}
		
		Window mWindow = getWindow();
		WindowManager.LayoutParams params = mWindow.getAttributes();

		// Only positive sizes are passed through SizeUtils.dp2pix; for example, width 0 became
		// WRAP_CONTENT in the constructor and skips this step.
		if(mHeight > 0) {
			params.height = SizeUtils.dp2pix(mContext, mHeight);
		}
		if(mWidth > 0) {
			params.width = SizeUtils.dp2pix(mContext, mWidth);
			mWindow.setAttributes(params);
		}

		mWindow.setAttributes(params);

		// CENTER is skipped because it is the default, and only BOTTOM also gets the push
		// animation.
		if (mGravity != Gravity.CENTER) {
			mWindow.setGravity(mGravity);

			if (mGravity == Gravity.BOTTOM) {
				mWindow.setWindowAnimations(R.style.bottom_push_anim);
			}
		}
	}

	@Override
	public void show() {
		super.show();

		// Set after every show because the listener clears itself on dismiss.
		setOnDismissListener(mOnDismissListener);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
		
		@Override
		public void onDismiss(DialogInterface dialog) {
			setOnDismissListener(null);
			if (mOnCustomDialogListener != null) {
				// On dismiss the content view is passed as both the prompt view and the clicked
				// view, so a handler can tell a dismissal apart from a real click.
				mOnCustomDialogListener.onCustomDialogViewClick(CustomLayoutDialog.this, mPrentView, mPrentView);
			}
		}
	};

	/**
	 * 设置对话框“对齐”方式(若不调用此方法，默认Gravity.CENTER对话框居中)
	 */
	public void setGravity(int gravity) {
		mGravity = gravity;
	}
	
	@Override
	public void onClick(View v) {
		if (mOnCustomDialogListener != null) {
			mOnCustomDialogListener.onCustomDialogViewClick(this, mPrentView, v);
		}
	}
	
	public Context getContextBase() {
		return mContext;
	}
}
