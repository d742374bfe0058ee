/*
 * Asks ViewClickLock.isFastClick on every click and calls onClockClick only when it returns false,
 * so subclasses implement onClockClick instead of onClick.
 */
package com.pingan.common.core.viewclicklock;

import android.view.View;

/**
 * 防重复点击的OnClickListener：500ms内的再次点击被忽略，其余交给onClockClick
 */
public abstract class ViewClickClockListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (ViewClickLock.isFastClick()) {
            return;
        }
        onClockClick(v);
    }

    public abstract void onClockClick(View v);
}
