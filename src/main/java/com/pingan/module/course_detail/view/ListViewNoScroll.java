/*
 * A ListView meant to sit inside a scrolling parent: it measures tall enough for all its rows and
 * declines move events so it never scrolls itself.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class ListViewNoScroll extends ListView 
{  
  
      
    public ListViewNoScroll(Context context, AttributeSet attrs) {  
          super(context, attrs);  
    }  
    
    /**
     * 设置不滚动
     */  
    
    @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){  
    
    // A very large AT_MOST height bound lets the list measure every row instead of being limited
    // by the parent's height spec. The measured height is then raised by 2 pixels.
    int expandSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED+536870911,View.MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
	setMeasuredDimension(this.getMeasuredWidth(),this.getMeasuredHeight() + 2);

    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Down and up events still reach ListView, so taps on rows keep working.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return false; //禁止Scrollview滑动事件
		}
		return super.onTouchEvent(ev);
	}
}
