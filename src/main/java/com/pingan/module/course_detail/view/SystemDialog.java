/*
 * Configurable alert dialog whose type picks one of three layouts and that shows a message, an OK
 * button and an optional cancel button. Constructors only store values. onCreate inflates the
 * layout, fills the title, message and button texts, and attaches the listeners, so setTitle must
 * come before the first show and setContentAlignment only after it. Back and outside touches are
 * disabled, so only the buttons close it, each running the caller's listener first and then
 * dismissing.
 */
package com.pingan.module.course_detail.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.module.course_detail.R;

public class SystemDialog extends Dialog {
	private static final String TAG = SystemDialog.class.getSimpleName();
	private View mView;
	private Button mOkButton;
	private Button mCancelButton;

	private Context mContext;
	private String mContent;
	private String mOk;
	private String mCancel;
	private SystemDialogType mType;
	private View.OnClickListener mOkListener;
	private View.OnClickListener mCancelListener;
	private View view_div;
	private TextView mTitleTextView;
	private TextView mMsgTextView;
	private String mTitle;
	private View mSpace;

	public SystemDialog(Context context) {
		this(context, R.style.dialog_remind_exchange);
	}

	/**
	 * This constructor leaves the content, button texts and listeners null, so the message and OK
	 * texts are empty, the cancel button is hidden and either button only dismisses.
	 */
	public SystemDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		this.mType = SystemDialogType.COMMON;

	}

	/**
	 * 
	 * @param type
	 *            APPALERT COMMON EMPLOYTIPS
	 */
	public SystemDialog(Context context, SystemDialogType type, String content,
			String ok, String cancel, View.OnClickListener okListener,
			View.OnClickListener cancelListener) {
		super(context, R.style.dialog_remind_exchange);
		this.mContext = context;
		this.mType = type;
		this.mContent = content;
		this.mOk = ok;
		this.mCancel = cancel;
		this.mOkListener = okListener;
		this.mCancelListener = cancelListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		// The short constructors use COMMON as the type; ADJUSTKEYBOARD falls to the default layout.
		switch (mType) {
		case COMMON:
			setContentView(R.layout.widget_alert_dialog);
			initTitle(mTitle);
			break;
		case APPALERT:
			// The APPALERT layout gets no title handling, so a title passed to setTitle is not
			// used.
			setContentView(R.layout.widget_appalert_dialog);
			break;
		case EMPLOYTIPS:
			setContentView(R.layout.dialog_network_tips);
			initTitleEmploy(mTitle);
			break;
		default:
			setContentView(R.layout.widget_alert_dialog);
			initTitle(mTitle);
			break;
		}

		initView();
		attachListener();
	}

	@Override
	public void setTitle(CharSequence title) {
		// Only stores the text; it is read once in onCreate, so calls after the first show change
		// nothing.
		mTitle = title.toString();
	}

	private void initTitle(String title) {
		mTitleTextView = (TextView) findViewById(R.id.title_textview);
		if (TextUtils.isEmpty(title)) {
			mTitleTextView.setVisibility(View.GONE);
		} else {
			mTitleTextView.setText(title);
		}
	}

	private void initTitleEmploy(String title) {
		mTitleTextView = (TextView) findViewById(R.id.title_textview);
		view_div = findViewById(R.id.view_div);
		// An empty title hides both the title and the view_div divider.
		if (TextUtils.isEmpty(title)) {
			mTitleTextView.setVisibility(View.GONE);
			view_div.setVisibility(View.GONE);
		} else {
			mTitleTextView.setText(title);
		}
	}

	private void initView() {

		mOkButton = (Button) findViewById(R.id.ok_button);
		mCancelButton = (Button) findViewById(R.id.cancel_button);
		mMsgTextView = (TextView) findViewById(R.id.msg_textview);
		mMsgTextView.setText(mContent);
		mSpace = findViewById(R.id.space);
		mOkButton.setText(mOk);

		
		// With no cancel text, the cancel button and the space view are both hidden, leaving OK
		// alone.
		if (!TextUtils.isEmpty(mCancel)) {
			mCancelButton.setText(mCancel);
		} else {
			if (mCancelButton != null) {
				mCancelButton.setVisibility(View.GONE);
				mSpace.setVisibility(View.GONE);
			}
		}
	}

	private void attachListener() {
		this.mOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOkListener != null) {
					mOkListener.onClick(v);
				}
				SystemDialog.this.dismiss();
			}
		});

		this.mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCancelListener != null) {
					mCancelListener.onClick(v);
				}
				SystemDialog.this.dismiss();
			}
		});
	}

	public void setContentAlignment(int gravity) {
		// mMsgTextView is only looked up in onCreate, so calling this before the dialog is first
		// shown throws a NullPointerException.
		mMsgTextView.setGravity(gravity);
	}

	public enum SystemDialogType {
		COMMON,
		ADJUSTKEYBOARD, // 浮动窗随键盘
		APPALERT,
		EMPLOYTIPS
	}
}
