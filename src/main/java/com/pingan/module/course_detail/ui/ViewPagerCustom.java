/*
 * A ViewPager whose swiping can be turned off with setSwipable. While swiping is on, it claims
 * each touch gesture on down and hands it back to the parent when the move turns mostly vertical.
 * It also hands the gesture back when the drag would pull past the first or last page.
 */
package com.pingan.module.course_detail.ui;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 自定义ViewPager
 */
public class ViewPagerCustom extends ViewPager
{
    private float lastX;

    private float lastY;

    private float xDistance;

    private float yDistance;

    private final int mSlop;

    private boolean mSwipeable = true;

    public ViewPagerCustom(Context context, AttributeSet set)
    {
        super(context, set);
        mSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }

    public void setSwipable(boolean isSwipeable)
    {
        mSwipeable = isSwipeable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // When swiping is off the pager never intercepts, so its children still get every touch.
        if (!mSwipeable)
        {
            return false;
        }
        else
        {
            switch (ev.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                {
                    xDistance = yDistance = 0f;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    // Stops ancestors from taking the gesture so that horizontal drags reach the
                    // pager.
                    getParent().requestDisallowInterceptTouchEvent(true);

                    break;
                }

                case MotionEvent.ACTION_MOVE:
                {
                    final float curX = ev.getX();
                    final float curY = ev.getY();
                    xDistance = Math.abs(curX - lastX);
                    yDistance = Math.abs(curY - lastY);
                    // Compares each move with the previous event, because lastX and lastY update
                    // every time. A mostly vertical step releases the gesture, and so does a
                    // rightward drag on page 0 or a leftward drag on the last page.
                    if (xDistance < yDistance || (getCurrentItem() == 0 && curX - lastX > 0) ||
                        (getCurrentItem() == getAdapter().getCount() -1 && curX - lastX < 0)
                        )
                    { // 上下滚动或已滑到首尾页
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    lastX = curX;
                    lastY = curY;

                    break;
                }
            }
        }

        try
        {
            // Any exception from the superclass is swallowed and treated as not intercepting.
            return super.onInterceptTouchEvent(ev);
        }
        catch (Exception e)
        {
        }

        return false;
    }

}
