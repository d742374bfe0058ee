/*
 * Fills the loading style: a progress bar plus a label taken from dialog.loadingText, using
 * common_dialog_loading. The layout has no buttons, so attachListener adds nothing.
 */
package com.pingan.common.ui.dialog.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.common.ui.R;
import com.pingan.common.ui.dialog.ZDialog;

public class LoadingDialogHolder extends DialogHolder {
    private ProgressBar mLoadingProgressBar;
    private TextView mLoadingTextView;

    public LoadingDialogHolder(ZDialog dialog) {
        super(dialog);
    }

    @Override
    public void initView() {
        super.initView();
        mLoadingProgressBar = mRootView.findViewById(R.id.progress_bar_loading);
        mLoadingTextView = mRootView.findViewById(R.id.tv_loading);
    }

    @Override
    public void updateView() {
        // With no text, the label is hidden and the bar is resized to 40×40 dp and centered. The
        // RelativeLayout params assume the bar's parent in the layout is a RelativeLayout.
        // Otherwise the builder's text is shown.
        if (TextUtils.isEmpty(dialog.loadingText)) {
            mLoadingTextView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(40), SizeUtils.dp2px(40));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mLoadingProgressBar.setLayoutParams(layoutParams);
        } else {
            mLoadingTextView.setText(dialog.loadingText);
            mLoadingTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_loading;
    }

    @Override
    public void attachListener() {

    }
}
