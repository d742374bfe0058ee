/*
 * List view that measures itself tall enough to show every item at once, and ignores drag gestures
 * so it never scrolls by touch.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class ListViewNoScroll extends ListView {
    public ListViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置不滚动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec keeps its mode in the top two bits, so shifting right by two gives the
        // largest size it can carry; with AT_MOST, ListView then measures all items at full
        // height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        //需要显示全listview的item时 必须重写该方法   否则只能显示一屏幕的item项
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + 2);

    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Drops move events so the list cannot be dragged; down and up events still reach
        // ListView, so item clicks keep working.
        if (me.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.onTouchEvent(me);
    }
}
