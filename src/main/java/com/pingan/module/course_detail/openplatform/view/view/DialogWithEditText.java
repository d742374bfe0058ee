/*
 * Shows an AlertDialog whose whole content is a single EditText and reports either button press,
 * with the typed text, through one OnDWEClickListener. Both button setters wrap that same
 * listener, so the positive flag is the only thing that tells the two presses apart.
 */
package com.pingan.module.course_detail.openplatform.view.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.pingan.module.course_detail.R;

public class DialogWithEditText extends AlertDialog {

    private EditText mEditText;

    /**
     * Read when a button is clicked, not when the button is set, so the listener may be assigned
     * before or after the button setters; while it is null, a click reports nothing.
     */
    private OnDWEClickListener mOnClickListener;

    public interface OnDWEClickListener{
        void onClick(DialogWithEditText dialog, boolean positive, String text);
    }

    public DialogWithEditText(Context context){
        super(context, R.style.FullHeightDialog);

        mEditText = new EditText(context);
        setView(mEditText);
    }

    public void setHint(String hint){
        mEditText.setHint(hint);
    }

    public void setOnDWEClickListener(OnDWEClickListener onClickListener){
        mOnClickListener = onClickListener;
    }

    public void setPositiveButton(String text){
        setButton(DialogInterface.BUTTON_POSITIVE, text, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(mOnClickListener != null){
                    // The text is read at click time, so an untouched field reports an empty
                    // string.
                    mOnClickListener.onClick(DialogWithEditText.this,true, mEditText.getText().toString());
                }
            }
        });
    }

    public void setNegativeButton(String text){
        setButton(DialogInterface.BUTTON_NEGATIVE, text, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(mOnClickListener != null){
                    mOnClickListener.onClick(DialogWithEditText.this, false, mEditText.getText().toString());
                }
            }
        });
    }
}
