/*
 * Fills the standard layout from the dialog's fields and wires its two buttons. Title and content
 * are only ever made visible, never hidden, so their starting visibility comes from
 * common_dialog_standard. Buttons are shown or hidden depending on their text, and adjustButton
 * widens them when at most one has text. Every view lookup is null-checked, so if the layout lacks
 * an id, the steps for that view are skipped.
 */
package com.pingan.common.ui.dialog.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.common.ui.R;
import com.pingan.common.ui.dialog.ZDialog;

public class StandardDialogHolder extends DialogHolder {

    private TextView mTitleTextView;
    private TextView mContentTextView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;
    private View mSpaceView;
    private ViewGroup mBtnLayout;

    public StandardDialogHolder(ZDialog dialog) {
        super(dialog);
    }

    @Override
    public void initView() {
        super.initView();
        mTitleTextView = mRootView.findViewById(R.id.tv_title);
        mContentTextView = mRootView.findViewById(R.id.tv_content);
        mPositiveButton = mRootView.findViewById(R.id.tv_positive);
        mNegativeButton = mRootView.findViewById(R.id.tv_negative);
        mSpaceView = mRootView.findViewById(R.id.space);
        mBtnLayout = mRootView.findViewById(R.id.layout_btn);
    }

    @Override
    public void updateView() {
        if(!TextUtils.isEmpty(dialog.mTitle) && mTitleTextView != null ){
            mTitleTextView.setText(dialog.mTitle);
            mTitleTextView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(dialog.mContent) &&mContentTextView!=null) {
            mContentTextView.setText(dialog.mContent);
            mContentTextView.setVisibility(View.VISIBLE);
        }

        // Runs after the mContent step, so mCsContent overwrites it when both are non-empty.
        if (!TextUtils.isEmpty(dialog.mCsContent) &&mContentTextView!=null) {
            mContentTextView.setText(dialog.mCsContent);
            mContentTextView.setVisibility(View.VISIBLE);
        }

        if (mPositiveButton != null) {
            if (!TextUtils.isEmpty(dialog.mPositiveText)) {
                mPositiveButton.setVisibility(View.VISIBLE);
            } else {
                mPositiveButton.setVisibility(View.GONE);
            }
            // The text is set even when empty, so a hidden button never keeps text from the
            // layout.
            mPositiveButton.setText(dialog.mPositiveText);
        }
        if (mSpaceView != null) {
            mSpaceView.setVisibility(TextUtils.isEmpty(dialog.mPositiveText) ? View.GONE : View.VISIBLE);
        }
        if (mNegativeButton != null) {
            if (!TextUtils.isEmpty(dialog.mNegativeText)) {
                mNegativeButton.setVisibility(View.VISIBLE);
            } else {
                mNegativeButton.setVisibility(View.GONE);
            }
            mNegativeButton.setText(dialog.mNegativeText);
        }

        // This second assignment replaces the one above, so the space view ends up following the
        // negative text only; for example, positive "OK" with an empty negative text leaves it
        // GONE.
        if (mSpaceView != null) {
            mSpaceView.setVisibility(TextUtils.isEmpty(dialog.mNegativeText) ? View.GONE : View.VISIBLE);
        }
        // Runs after visibility is set; widths are adjusted only when at most one button has text.
        adjustButton();
    }

    @Override
    public void attachListener() {
        if (mPositiveButton != null) {
            mPositiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.mPositiveCallback != null) {
                        dialog.mPositiveCallback.onClick();
                    }
                    // The callback runs before dismiss, and the dialog closes after the callback
                    // returns normally; the negative button follows the same order.
                    dialog.dismiss();
                }
            });
        }

        if (mNegativeButton != null) {
            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.mNegativeCallback != null) {
                        dialog.mNegativeCallback.onClick();
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_standard;
    }

    private void adjustButton() {
        // widen the remaining button when only one of the two is shown
        boolean canAdjust = TextUtils.isEmpty(dialog.mPositiveText) || TextUtils.isEmpty(dialog.mNegativeText);

        if (!canAdjust) {
            return;
        }

        // Both buttons get 200 dp (400 px at density 2), and a GONE one takes no space, so only
        // the shown button widens. The casts require each button's parent to be a LinearLayout.
        if (mPositiveButton != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPositiveButton.getLayoutParams();
            params.width = SizeUtils.dp2px(200);
            mPositiveButton.setLayoutParams(params);
        }

        if (mNegativeButton != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNegativeButton.getLayoutParams();
            params.width = SizeUtils.dp2px(200);
            mNegativeButton.setLayoutParams(params);
        }
    }

}
