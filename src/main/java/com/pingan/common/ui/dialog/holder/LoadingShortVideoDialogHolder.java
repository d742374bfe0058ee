/*
 * Loading style for short-video screens: only the progress bar of
 * common_dialog_loading_short_video is looked up, and no text or listeners are applied, so
 * loadingText has no effect in this style.
 */
package com.pingan.common.ui.dialog.holder;

import android.widget.ProgressBar;

import com.pingan.common.ui.R;
import com.pingan.common.ui.dialog.ZDialog;

public class LoadingShortVideoDialogHolder extends DialogHolder {
    private ProgressBar mLoadingProgressBar;

    public LoadingShortVideoDialogHolder(ZDialog dialog) {
        super(dialog);
    }

    @Override
    public void initView() {
        super.initView();
        mLoadingProgressBar = mRootView.findViewById(R.id.progress_bar_loading);
    }

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_loading_short_video;
    }

    @Override
    public void attachListener() {

    }

    @Override
    public void updateView() {

    }
}
