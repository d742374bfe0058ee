package com.pingan.common.ui.dialog.holder;

import android.view.LayoutInflater;
import android.view.View;

import com.pingan.common.ui.dialog.ZDialog;

/**
 * Builds the content of a ZDialog. ZDialog calls initView, then updateView, then attachListener.
 */
public abstract class DialogHolder {

    protected ZDialog dialog;
    protected View mRootView;

    /**
     * Only stores the dialog; mRootView stays null until initView runs.
     */
    public DialogHolder(ZDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Inflates getDialogLayout into mRootView and makes it the dialog's content; subclasses look up
     * their views after calling this.
     */
    public void initView() {
        // With a null parent, the layout params of the inflated root are not applied.
        mRootView = LayoutInflater.from(dialog.getContext()).inflate(getDialogLayout(), null);
        dialog.setContentView(mRootView);
    }

    /**
     * 把 dialog 的数据填入 View
     */
    public abstract void updateView();

    /**
     * 设置点击监听
     */
    public abstract void attachListener();

    public abstract int getDialogLayout();
}
