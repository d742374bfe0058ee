/*
 * Makes an EditText report each backspace to a listener by wrapping its input connection. A DEL
 * key-down removes the last character of the text, moves the cursor to the end and passes the
 * lengths before and after to OnDelKeyEventListener. A one-character backward
 * deleteSurroundingText is turned into DEL key events so it goes the same way.
 */
package com.pingan.course.module.login.activity.widget;

import android.content.Context;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class DetectDeleteEditText extends EditText {

	private OnDelKeyEventListener mDelKeyEventListener;
	
	public DetectDeleteEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public DetectDeleteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public DetectDeleteEditText(Context context) {
		super(context); 
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// Each connection the framework asks for is wrapped, so key events and
		// deleteSurroundingText calls from the keyboard both pass through the overrides below.
		return new DeleteInputConnection(super.onCreateInputConnection(outAttrs), true);
	}
	
	private class DeleteInputConnection extends InputConnectionWrapper {

		public DeleteInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}
		
		@Override
        public boolean sendKeyEvent(KeyEvent event)
        {
           if (event.getAction() == KeyEvent.ACTION_DOWN
                   && event.getKeyCode() == KeyEvent.KEYCODE_DEL) 
           {
               // 在这里确定已经按过删除键
        	   String str = getText().toString();
        	   // The last character is removed wherever the cursor is. For example, "abc" with the
        	   // cursor after "a" becomes "ab" with the cursor at 2, and the listener gets 3 and
        	   // 2. On empty text nothing changes and the listener gets 0 and 0.
        	   int befor = str.length();
        	   //删除逻辑
        	   if(str.length()>0){
            	   String newStr = str.substring(0, str.length()-1);
        		   setText(newStr);
        		   Selection.setSelection(getText(), newStr.length());
        	   }
        	   int after = getText().length();
        	   if(mDelKeyEventListener!=null){
        		   mDelKeyEventListener.onDeleteClick(DetectDeleteEditText.this, befor, after);
        	   }
        	   return false;//删除逻辑重新实现了，不再让父类执行
           }
           return super.sendKeyEvent(event);
        }
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength)
        {
            // The handled key-down returns false, so the && stops there: the key-up is not sent
            // and false is returned.
            if (beforeLength == 1 && afterLength == 0)
           {
               // 向前删除一个字符时, 模拟发出一次 KEYCODE_DEL 的按下和抬起
               return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL))
                       && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                               KeyEvent.KEYCODE_DEL));
           }
            // Other spans, such as longer or forward deletions, go to the wrapped connection
            // without a listener call.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
	}

	/**
	 * 设置按删除键监听器
	 * @param mDelKeyEventListener
	 */
	public void setDelKeyEventListener(OnDelKeyEventListener mDelKeyEventListener) {
		this.mDelKeyEventListener = mDelKeyEventListener;
	}

	/**
	 * 删除按钮点击事件
	 */
	 public static interface OnDelKeyEventListener{
		/**
		 * @param et 当前跟进删除键的EditText
		 * @param beforTextLength 删除前的文本长度
		 * @param afterTextLength 删除后的文本长度
		 */
		public void onDeleteClick(EditText et,int beforTextLength,int afterTextLength);
	}
}
