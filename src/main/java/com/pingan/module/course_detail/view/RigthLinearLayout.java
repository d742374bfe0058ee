/*
 * Horizontal LinearLayout that, when given an exact width, shrinks its one ellipsizing TextView
 * just enough for the other children to fit, then lets the normal LinearLayout measure run. A
 * first pass measures each visible child against the full width and sums the widths plus
 * horizontal margins. Any overflow is taken from the ellipsizing TextView's max width.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RigthLinearLayout  extends LinearLayout { 

	   public RigthLinearLayout(Context context) {
	        this(context, null);
	    }

	    public RigthLinearLayout(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        // HORIZONTAL横时进行处理，'竖'时不处理
	        if (getOrientation() == HORIZONTAL) {
	            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
	                // 总共宽度
	                int sumWidth = 0;
	                // 有使用省略
	                TextView ellipsisTextView = null;
	                // 循环标示
	                boolean isExit = false;
	                int count = getChildCount();
	                for (int i = 0; i < count && !isExit; i++) {
	                    View child = getChildAt(i);
	                    if (child == null || child.getVisibility() == View.GONE) {
	                        continue;
	                    }
	                    if (child instanceof TextView) {
	                        android.widget.TextView tv = (android.widget.TextView) child;
	                        if (tv.getEllipsize() != null) {
	                            if (ellipsisTextView == null) {
	                                ellipsisTextView = tv;
	                                // Removing the cap left by an earlier pass lets the TextView
	                                // measure at its natural width, so it can grow back when space
	                                // frees up and the overflow is computed from its true size.
	                                tv.setMaxWidth(Integer.MAX_VALUE);
	                            } else {
	                                // A second ellipsizing TextView, like a weighted child below,
	                                // ends the loop after that child is measured and turns the
	                                // shrink off.
	                                isExit = true;
	                            }
	                        }
	                    }

	                    RigthLinearLayout.LayoutParams lp = (RigthLinearLayout.LayoutParams) child
	                            .getLayoutParams();
	                    if (lp.weight > 0) {
	                        isExit = true;
	                    }
	                    // widthUsed is 0, so each child is measured as if it alone had the whole
	                    // width.
	                    measureChildWithMargins(child, widthMeasureSpec, 0,
	                            heightMeasureSpec, 0);
	                    sumWidth += child.getMeasuredWidth() + lp.leftMargin
	                            + lp.rightMargin;
	                }

	                isExit = isExit || (ellipsisTextView == null || sumWidth == 0);
	                int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
	                if (!isExit && sumWidth > maxWidth) {
	                    // E.g. maxWidth 300, total 360 and a TextView 150 wide: its cap becomes
	                    // 150 - 60 = 90, and a negative result is clamped to 0.
	                    int w = ellipsisTextView.getMeasuredWidth()
	                            - (sumWidth - maxWidth);
	                    ellipsisTextView.setMaxWidth(w >= 0 ? w : 0);
	                }
	            }
	        }
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    }

}
