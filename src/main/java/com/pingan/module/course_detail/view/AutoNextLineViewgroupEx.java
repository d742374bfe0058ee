/*
 * Arranges children left to right in rows, starting a new row when the next child would go past
 * the available width. onMeasure() walks the children to total the group's height and counts the
 * rows into len, which getLen() returns. onLayout() repeats the same walk to set each child's
 * position. The gap between children in a row comes from the same dimension resource that init()
 * uses for the vertical margin. The vertical gaps above the first row and between rows use
 * marginHeight.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.course.common.wunding.CMGlobal;
import com.pingan.module.course_detail.R;

/**
 * 子View超出宽度时自动换行排列的ViewGroup
 */
public class AutoNextLineViewgroupEx extends ViewGroup {

	private Context context;
	/**
	 * Vertical gap in pixels. It starts from a resource and can be replaced through
	 * setMarginHeight(); the new value is read on the next measure and layout pass.
	 */
	private int marginHeight;
	public boolean useMeasuredWidth = false; //默认为手机宽度
	
	public AutoNextLineViewgroupEx(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public AutoNextLineViewgroupEx(Context context, AttributeSet attrs,
                                   int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public AutoNextLineViewgroupEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	private void init() {
		Resources res = getResources();
		marginHeight = res.getDimensionPixelOffset(R.dimen.course_info_key_height);
	}
	
	public void setMarginHeight(int marginHeight) {
		this.marginHeight = marginHeight;
		this.invalidate();
	}

	/**
	 * 默认没有设置时，取手机宽度
	 * @param useMeasuredWidth
     */
	public void setUseMeasuredWidth(boolean useMeasuredWidth) {
		this.useMeasuredWidth = useMeasuredWidth;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		// 获取到这个viewgroup的子View的个数
		int mCount = getChildCount();

		// 获取到viewgroup的宽度
		int parentWidth ;

		// The available width is either the measured width from the spec or the CMGlobal.mWidth
		// value. Either way, twice the course_key_margin dimension is subtracted from it.
		if (useMeasuredWidth) //先取到控件的宽，手机的宽
			parentWidth = MeasureSpec.getSize(widthMeasureSpec) - context.getResources().getDimensionPixelOffset(R.dimen.course_key_margin) * 2;
		else
			parentWidth = CMGlobal.mWidth - context.getResources().getDimensionPixelOffset(R.dimen.course_key_margin) * 2;

		Resources res = getResources();
		int horizontalSpacing = res.getDimensionPixelOffset(R.dimen.course_info_key_height);

		len = 0;
		int mHeight = 0;
		int mWidth = 0;
		for (int i = 0; i < mCount; i++) {
			final View child = getChildAt(i);
			// Each child's width is added, and horizontalSpacing after it, as onLayout places
			// them, so both passes wrap at the same children.
			mWidth += child.getMeasuredWidth(); //增加一个
			//统计高度
			if (i == 0) {
				// The first row adds its height plus a margin above and below it; each wrap adds
				// the wrapping child's height plus one margin. For children 40 px tall, a 10 px
				// margin and three rows, the height is 60 + 50 + 50 = 160.
				mHeight += child.getMeasuredHeight()+marginHeight*2; //控件的高+边距
				len = 1;
			}
			if (mWidth > parentWidth ) { //超过宽度要换行
				mHeight += child.getMeasuredHeight()+marginHeight; //控件的高+边距
				mWidth = child.getMeasuredWidth();
				// len ends up as the number of rows, and stays 0 when there are no children.
				len++;
			}
			mWidth += horizontalSpacing;

		}

		setMeasuredDimension(widthMeasureSpec, mHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int mWidth = 0;
		int mCount = getChildCount();

		int childWidth = 0;
		int childHeight = 0;
		// Layout wraps against the group's actual width, not the margin-reduced width that
		// onMeasure uses.
		int parentWidth = r - l;
		int originalLeft = 0;
		int originalTop = this.marginHeight; //第一个竖直方向的边距
		int x = originalLeft;//左边偏移量,放置子View时用到好控制子View的位置
		int y = originalTop ;//上下偏移量,上下子View位置用到

		Resources res = getResources();
		int horizontalSpacing = res.getDimensionPixelOffset(R.dimen.course_info_key_height);

		for (int i = 0; i < mCount; i++) {
			final View child = getChildAt(i);

			childHeight = child.getMeasuredHeight();
			childWidth = child.getMeasuredWidth();

            int rightBottom = mWidth + childWidth;
			// Wraps when the child would overflow the row, one margin below the row above.
			if (rightBottom > parentWidth) {
				mWidth = childWidth + horizontalSpacing;
				// The next row's top moves down by the height of the child that wraps, not by the
				// tallest child of the row above.
				y += childHeight;
				y += this.marginHeight;
                x = 0;
			} else {
				mWidth += childWidth + horizontalSpacing;
			}

			child.layout(x, y, x + childWidth, y + childHeight);

			x = x + childWidth + horizontalSpacing;
		}
	}

	/**
	 * Row count from the latest onMeasure(); it reads 0 before the first measure.
	 */
	private int len = 0;
	public int getLen() {
		return len;
	}
}
