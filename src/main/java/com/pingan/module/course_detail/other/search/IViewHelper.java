/*
 * Contract for helpers that build their own view and take an item-click listener for it.
 */
package com.pingan.module.course_detail.other.search;

import android.view.View;
import android.widget.AdapterView;

public interface IViewHelper {
    View initView();

    void attachListener(AdapterView.OnItemClickListener listener);

}
