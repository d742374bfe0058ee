/*
 * Contract for a helper that builds a view and accepts an item-click listener.
 */
package com.pingan.common.core.livetemp;

import android.view.View;
import android.widget.AdapterView;

/**
 * @des 视图辅助类，提供各个修改页面状态的方法
 */
public interface IViewHelper {
    View initView();

    void attachListener(AdapterView.OnItemClickListener listener);
}
