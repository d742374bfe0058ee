/*
 * A horizontal scroll view that tells a single registered ScrollViewListener when content scrolls.
 * It reports only movement to the right.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.pingan.module.course_detail.listener.ScrollViewListener;

public class ObservableScrollView extends HorizontalScrollView {
    private ScrollViewListener scrollViewListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener, and null turns the callbacks off.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        if (scrollViewListener != null) {
        	// The callback fires only when x grows, e.g. from 10 to 30, and not on leftward or
        	// vertical changes. It passes no offsets.
        	if(x > oldx){
        		scrollViewListener.onScrollChanged();
        	}
        }
        super.onScrollChanged(x, y, oldx, oldy);
    }
}
