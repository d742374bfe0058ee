package com.pingan.module.course_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that, when showEnd is set and the text is ellipsized, keeps the last four characters
 * and trims the middle instead.
 */
public class SymbolTextView extends TextView{

	private boolean showEnd = false;
	
	public SymbolTextView(Context context) {
		super(context);
	}
	
	public SymbolTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SymbolTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setShowEnd(boolean showEnd) {
		this.showEnd = showEnd;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if(getLineCount()==0) {
			return;
		}
		
		if(getLayout() == null) {
			return;
		}
		
		// It only acts when the last line really has an ellipsis.
		if(getLayout().getEllipsisCount(getLineCount()-1) ==0 || !showEnd) {
			return;
		}
		
		// keep the last 4 characters visible and trim the middle until it fits
		String contentString = getText().toString();
		// The text needs at least four characters here.
		if(contentString.length() < 4) {
			return;
		}
		String endString = contentString.substring(contentString.length()-4, contentString.length());
		String remainString = contentString.substring(0, contentString.length()-4);
		
		String newString = remainString+"..."+endString;
		
		// The budget is width times line count, so multi-line text is treated as one long run.
		int width = getMeasuredWidth() * getLineCount();
		
		float textLength = getPaint().measureText(newString);
		// One character is dropped per pass until the text fits or remainString runs out.
		while (textLength>width && remainString.length() > 0) {
			remainString = remainString.substring(0, remainString.length()-1);
			newString = remainString+"..."+endString;
			textLength = getPaint().measureText(newString);
		}
		if (textLength>width) {
			return;
		}
		
		// setText inside onMeasure requests another layout; the shortened text should then fit
		// without ellipsis, which ends the loop.
		setText(newString);
	}
}
