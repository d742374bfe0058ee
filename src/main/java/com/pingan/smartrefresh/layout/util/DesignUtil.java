/*
 * If the content view is a CoordinatorLayout, disables the refresh layout's nested scrolling and
 * reports each AppBarLayout child's offset to a listener as expanded and collapsed flags.
 */
package com.pingan.smartrefresh.layout.util;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.smartrefresh.layout.api.RefreshKernel;
import com.pingan.smartrefresh.layout.listener.CoordinatorLayoutListener;

public class DesignUtil {

    public static void checkCoordinatorLayout(View view, RefreshKernel refreshKernel, final CoordinatorLayoutListener listener) {
        // Any Throwable here is caught and ignored, so wiring failures never reach the caller.
        try {
            if(view instanceof CoordinatorLayout) {
                refreshKernel.getRefreshLayout().setEnableNestedScroll(false);
                wrapperCoordinatorLayout((ViewGroup) view,listener);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Only direct children are scanned; each AppBarLayout gets its own listener.
     */
    private static void wrapperCoordinatorLayout(ViewGroup parent,final CoordinatorLayoutListener listener){
        for (int i = parent.getChildCount()-1; i >= 0; i--) {
            final View child = parent.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout)child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        int height = appBarLayout.getTotalScrollRange();
                        // With a scroll range of 200, offset 0 gives (true, false), -200 gives
                        // (false, true) and -80 gives (false, false).
                        listener.onCoordinatorUpdate(verticalOffset >= 0, verticalOffset + height <= 0);
                    }
                });
            }
        }
    }
}
