/*
 * Fills the orange standard layout. It narrows the window, shows the title, content and both
 * buttons only when their text is non-empty, and dismisses the dialog after either button's
 * callback. Content comes only from mCsContent, which every Builder content method fills. Negative
 * text goes to the left button and positive text to the right one.
 */
package com.pingan.common.ui.dialog.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pingan.common.ui.R;
import com.pingan.common.ui.dialog.ZDialog;

public class OrangeStandardDialogHolder extends DialogHolder {
    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mLeftTv;
    private TextView mRightTv;


    public OrangeStandardDialogHolder(ZDialog dialog) {
        super(dialog);
    }

    @Override
    public void initView() {
        super.initView();

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width leaves 76 dp out of the screen width; for example, a 1080 px screen at
            // density 3 gives 1080 − 228 = 852 px.
            params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(76);
            window.setAttributes(params);
        }

        mTitleTv = mRootView.findViewById(R.id.title_tv);
        mContentTv = mRootView.findViewById(R.id.content_tv);
        mLeftTv = mRootView.findViewById(R.id.left_btn);
        mRightTv = mRootView.findViewById(R.id.right_btn);
    }

    @Override
    public void updateView() {
        setTextOrGone(mTitleTv, dialog.mTitle);
        setTextOrGone(mContentTv, dialog.mCsContent);

        setTextOrGone(mLeftTv, dialog.mNegativeText);
        setTextOrGone(mRightTv, dialog.mPositiveText);
    }

    @Override
    public void attachListener() {
        if (mLeftTv != null) {
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog reference is checked on each click before its callbacks or
                    // dismiss are used.
                    if (dialog == null) {
                        return;
                    }
                    if (dialog.mNegativeCallback != null) {
                        dialog.mNegativeCallback.onClick();
                    }
                    // Dismiss runs after the callback, so the callback still sees the dialog
                    // showing; the same order holds for the right button.
                    dialog.dismiss();
                }
            });
        }

        if (mRightTv != null) {
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog == null) {
                        return;
                    }
                    if (dialog.mPositiveCallback != null) {
                        dialog.mPositiveCallback.onClick();
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Null or empty text hides the view and leaves its old text in place; any other text makes it
     * visible and sets it.
     */
    private void setTextOrGone(TextView textView, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_orange_standard;
    }

}
